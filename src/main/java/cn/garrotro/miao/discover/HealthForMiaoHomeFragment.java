/*
 * Shows a three-column grid of HealthForMiaoBean items from HomeViewModel and opens an H5 page for
 * the tapped item. onCreateView gets the view model, and onViewCreated sets up the grid and the
 * click handler. observeViewModel then subscribes and requests the list; each emission replaces
 * items and refreshes the adapter. reload asks for the list again, and the same observer applies
 * the result.
 */
package cn.garrotro.miao.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.HealthForMiaoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.adapter.ItemOffsetDecoration;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.discover.adapter.HealthForMiaoHomeAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HealthForMiaoHomeFragment extends Fragment {

    RecyclerView recyclerView;

    /**
     * Scoped to this fragment and set in onCreateView; reload relies on it being null before then.
     */
    private HomeViewModel homeViewModel;

    private HealthForMiaoHomeAdapter adapter;

    /**
     * Given to the adapter and also read by the click handler, so its contents are replaced in
     * place rather than the field being reassigned.
     */
    private List<HealthForMiaoBean> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        return inflater.inflate(R.layout.fragment_health_for_miao_home, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.gv_health_for_miao);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Adds spacing around each grid cell using the dp_5 dimension resource.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.dp_5);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        adapter = new HealthForMiaoHomeAdapter(R.layout.service_health_for_miao_item, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a repeated tap on the same view id, as judged by
                // CommonUtils.isDoubleClick, so a quick double tap opens only one page.
                if (CommonUtils.isDoubleClick(view.getId()))
                    return;
                StatisticsUtil.statisticsOnEvent(getActivity(), "70-04-02", "点击任意一个视频");
                Intent intent = new Intent();
                // The URL is built from the tapped item's id; position indexes items, which the
                // observer keeps in step with what the adapter shows.
                intent.putExtra("url", H5Urls.getHEALTH_FORMIAO_URL(items.get(position).getId()));
                // Opens the page through the route named AllH5V, passing the URL in the url extra.
                ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
            }
        });
        observeViewModel();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void observeViewModel() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed, and
        // the next onViewCreated adds a fresh one without doubling up.
        homeViewModel.healthForMiao.observe(getViewLifecycleOwner(), new Observer<List<HealthForMiaoBean>>() {
            @Override
            public void onChanged(List<HealthForMiaoBean> healthForMiaoBeans) {
                // A null list is treated as empty, so the grid is cleared rather than left showing
                // old items.
                List<HealthForMiaoBean> temp = healthForMiaoBeans == null ? new ArrayList<HealthForMiaoBean>() : healthForMiaoBeans;
                items.clear();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
            }
        });
        // Requested after observing, so the result reaches the observer above.
        homeViewModel.getHealthForMiaoHomeList();
    }

    public void reload() {
        // Calls before onCreateView do nothing; results arrive through the existing observer only
        // while a view is alive.
        if (homeViewModel != null) {
            homeViewModel.getHealthForMiaoHomeList();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

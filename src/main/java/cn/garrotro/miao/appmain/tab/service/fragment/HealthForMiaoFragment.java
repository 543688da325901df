/*
 * Shows a two-column grid of health-column entries that loads page by page from HomeViewModel and
 * opens the tapped entry in a web page. Every request goes through
 * viewModel.getHealthForMiaoList(page, 20), and every answer comes back through the
 * healthForMiaoList LiveData observed in observeHealthForMiaoList. The observer fills healthList,
 * which is the adapter's own data list. The refresh and load-more listeners and the observer share
 * currentPage and totalPages. onViewCreated registers the observer before onResume sends the first
 * request, so that first response is not missed.
 */
package cn.garrotro.miao.appmain.tab.service.fragment;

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

import cn.garrotro.data.entity.HealthForMiaoListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.adapter.HealthForMiaoAdapter;
import cn.garrotro.miao.appmain.tab.service.adapter.ItemOffsetDecoration;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package cn.garrotro.miao.appmain.tab.service.fragment
 * @Description: 健康喵专栏
 */
public class HealthForMiaoFragment extends Fragment {
    private HealthForMiaoAdapter healthAdapter;
    /**
     * Handed to the adapter as its data list and never reassigned, so changing it and calling
     * notifyDataSetChanged is all a redraw needs.
     */
    private List<HealthForMiaoListBean.ForMiaoBean> healthList = new ArrayList<>();
    RecyclerView healthRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The page of the latest request. The observer reads it to decide between clearing and
     * appending, so it must be set before each request is sent.
     */
    private int currentPage;
    /**
     * Taken from the latest response; it stays 0 until one arrives, so a load-more before then
     * sends no request and just stops the spinner.
     */
    private int totalPages;
    private HomeViewModel viewModel;
    /**
     * Matched by identity rather than equals, so only the very same delivered object is skipped.
     */
    private HealthForMiaoListBean lastHandledBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, not to its view, so its LiveData and last
        // value outlive a view rebuild.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        return inflater.inflate(R.layout.service_health_for_miao_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while the grid is empty, so returning to a filled screen keeps its items
        // and scroll position. If page 1 came back empty, every resume asks again.
        if (healthList.size() == 0) {
            currentPage = 1;
            viewModel.getHealthForMiaoList(currentPage, 20);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        healthRecyclerView = (RecyclerView) view.findViewById(R.id.gv_health_for_miao);
        healthRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.dimen_3);
        healthRecyclerView.addItemDecoration(itemOffsetDecoration);
        healthAdapter = new HealthForMiaoAdapter(R.layout.service_health_for_miao_item, healthList);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        healthRecyclerView.setAdapter(healthAdapter);
        observeHealthForMiaoList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the observer clear the old items only when the new
                // page arrives, so the grid stays filled meanwhile.
                currentPage = 1;
                viewModel.getHealthForMiaoList(currentPage, 20);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPages 3: at currentPage 2 the page goes to 3 and is requested; at 3
                // nothing is requested, so both animations are finished here because no response
                // will do it.
                if (currentPage < totalPages) {
                    currentPage++;
                    viewModel.getHealthForMiaoList(currentPage, 20);
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        healthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isDoubleClick(view.getId())) { //防止快速点击
                    return;
                }
                StatisticsUtil.statisticsOnEvent(getActivity(), "70-04-04","点击任意一个视频");
                Intent intent = new Intent();
                // The click position is used directly as an index into healthList, the same list
                // the adapter draws from.
                intent.putExtra("url", H5Urls.getHEALTH_FORMIAO_URL(healthList.get(position).getId()));
                ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
            }
        });
    }

    private void observeHealthForMiaoList() {
        // Tied to the view's lifecycle, so the observer is removed with the view and added again
        // when onViewCreated runs next.
        viewModel.healthForMiaoList.observe(getViewLifecycleOwner(), new Observer<HealthForMiaoListBean>() {
            @Override
            public void onChanged(@Nullable HealthForMiaoListBean healthForMiaoListBean) {
                // A recreated view gets the last value again; it is already in healthList.
                if (healthForMiaoListBean != null && healthForMiaoListBean == lastHandledBean) {
                    return;
                }
                lastHandledBean = healthForMiaoListBean;
                // The list is cleared before the null check, so a null answer for page 1 empties
                // the grid.
                if (currentPage == 1) {
                    healthList.clear();
                }
                if (healthForMiaoListBean == null) {
                    // A null answer is replaced by an empty bean, so the code below reads its page
                    // count and list without a null check.
                    healthForMiaoListBean = new HealthForMiaoListBean();
                }
                totalPages = healthForMiaoListBean.getPages();
                if (healthForMiaoListBean.getList() != null && healthForMiaoListBean.getList().size() != 0) {
                    healthList.addAll(healthForMiaoListBean.getList());
                }

                healthAdapter.notifyDataSetChanged();
                // Both animations are finished whichever one started, since a single observer
                // serves refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}

/*
 * Shows the VIP health plans as a single horizontal row of cards, with a "more" button that opens
 * the VIP plan route. onViewCreated builds an empty planItems list and hands that same list to a
 * PlanAdapter, and toUpdateData later refills the list in place and notifies the adapter. When the
 * data is null or empty, the fragment's whole view is hidden. toUpdateData relies on planItems,
 * planAdapter and getView(), so it must be called only after onViewCreated. The lifecycle
 * overrides report visibility and resume events to Sensors.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.TodayVipBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.today.vp.fragments.adapter.PlanAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员健康计划的布局
 */
public class TodayMainVipPlanFragment extends Fragment {

    private RecyclerView planList;
    /**
     * The backing list is shared with planAdapter. toUpdateData changes its contents rather than
     * replacing it, which is how the adapter sees new items.
     */
    private List<TodayVipBean.PlanListBean> planItems;
    private PlanAdapter planAdapter;

    /**
     * The route the "more" button opens; the click handler jumps to it only when it is non-empty.
     */
    private String vipPlanUrl = "mjk://vipPlan";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.today_main_layout_viphealthplan, container, false);
    }

    private View moreButton;

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moreButton = view.findViewById(R.id.rvHealthMore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // An empty route only records the click; either way the click is reported to
                // Sensors.
                if (!TextUtils.isEmpty(vipPlanUrl)) {
                    ModuleJumpUtil_New.toJump(getContext(), vipPlanUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

            }
        });
        planList = (RecyclerView) view.findViewById(R.id.rvHealthPlan);
        // Nested scrolling is disabled so this horizontal list does not take part in the scrolling
        // of the container around it.
        planList.setNestedScrollingEnabled(false);
        planItems = new ArrayList<>();

        // Returning false from canScrollVertically keeps the row from taking vertical scroll
        // gestures, so those reach the parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planList.setLayoutManager(linearLayoutManager);

        planAdapter = new PlanAdapter(getContext(), planItems);
        planList.setAdapter(planAdapter);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 更新数据
     */
    public void toUpdateData(List<TodayVipBean.PlanListBean> planList, String planTitle) {
        if (planList != null && !planList.isEmpty()) {
            getView().setVisibility(View.VISIBLE);
            planItems.clear();
            planItems.addAll(planList);
            planAdapter.notifyDataSetChanged();
        } else {
            planItems.clear();
            getView().setVisibility(View.GONE);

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

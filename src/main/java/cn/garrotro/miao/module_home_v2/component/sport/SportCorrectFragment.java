/*
 * Home-page section showing recommended correction plans in a horizontal list, plus a "more" entry
 * that opens SportCorrectActivity. onViewCreated binds the views, creates the plans list and
 * passes that list to SportHomeCorrectAdapter. refreshData later refills that same list in place
 * and notifies the adapter. plans is only created in onViewCreated, so refreshData expects
 * onViewCreated to have run first. The lifecycle overrides forward to the Sensors Data tracker.
 */
package cn.garrotro.miao.module_home_v2.component.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.module_home_v2.component.sport.adapter.SportHomeCorrectAdapter;
import cn.garrotro.miao.sport.correct.SportCorrectActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：首页-康复矫正
 */
public class SportCorrectFragment extends Fragment {

    @BindView(R.id.rv_correct)
    RecyclerView rvCorrect;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    private SportHomeCorrectAdapter adapter;
    /**
     * This instance is handed to the adapter once and never reassigned; refreshData only clears
     * and refills it.
     */
    private List<SportCorrectVO.RecommendPlansBean> plans;

    public static SportCorrectFragment newInstance() {
        return new SportCorrectFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_correct, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        plans = new ArrayList<>();
        // canScrollVertically returning false keeps the list from taking vertical scroll gestures,
        // leaving them to enclosing views.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCorrect.setLayoutManager(layoutManager);
        adapter = new SportHomeCorrectAdapter(getContext(), plans);
        rvCorrect.setAdapter(adapter);

        llMore.setOnClickListener(v -> {
            // The statistics event "73-00-16" is logged before the activity starts, so it is
            // recorded even if the launch fails.
            StatisticsUtil.statisticsOnEvent(view.getContext(),"73-00-16", "康复矫正-更多");//统计
            startActivity(new Intent(getContext(), SportCorrectActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The tracker is notified only after the list and click handler are set up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void refreshData(SportCorrectVO value) {
        // Returns early once detached. A null value or null recommendPlans leaves the current
        // plans untouched rather than clearing them.
        if (isDetached()) {
            return;
        }
        if (value != null && value.recommendPlans != null) {
            plans.clear();
            plans.addAll(value.recommendPlans);
            // adapter is null until onViewCreated runs, so the notify is skipped before then.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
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

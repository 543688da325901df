package cn.garrotro.miao.today.vp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.TodayRecommendBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.preference.SysPreference;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 健康头条
 */

public class TodayMainHeadlineFragment extends Fragment {
    private View.OnClickListener headlineClickListener;
    private ViewFlipper headlineFlipper;
    private int lastIndex = -1;
    private TextView tabNameView;
    private String tabName;
    private int currentIndex = 0;
    private List<TodayRecommendBean.InformationsInfo> informations;

    public String getTabName() {
        return tabName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_main_layout_headline, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headlineFlipper = view.findViewById(R.id.today_headline_scroll_group);
        // The "more" area opens whichever headline the flipper is showing. A click counts only if
        // more than 800 ms have passed since the last one. lastClickTime is updated on every
        // click, counted or not, so steady tapping faster than 800 ms stays ignored.
        headlineClickListener = new View.OnClickListener() {
            private long lastClickTime;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 800 && informations != null) {
                    // Opens the headline the flipper is currently showing, kept in its child's
                    // tag.
                    int index = headlineFlipper.getDisplayedChild();
                    StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-02", "健康头条区域");
                    // Null entries are skipped when the flipper is built, so it can have fewer
                    // children than the list; the headline is read from the shown child's tag, not
                    // from the list by index.
                    if (index < informations.size()) {
                        View current = headlineFlipper.getCurrentView();
                        TodayRecommendBean.InformationsInfo info = current != null
                                ? (TodayRecommendBean.InformationsInfo) current.getTag() : null;
                        if (info != null) {
                            SysPreference.setJumptoTopNews(info.getId() + "");
                            ModuleJumpUtil_New.toJump(getActivity(), "mjk://health");
                        }
                    }
                }
                lastClickTime = System.currentTimeMillis();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        view.findViewById(R.id.ll_more).setOnClickListener(headlineClickListener);
        tabNameView = view.findViewById(R.id.tvTabName);
        // A name passed to setTabName before the view was created is applied here.
        if (tabName != null) {
            tabNameView.setText(tabName.trim());
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Stores the name for onViewCreated and, once the view exists, shows it trimmed, so a null
     * name fails at that point.
     */
    public void setTabName(String name) {
        this.tabName = name;
        if (tabNameView != null) {
            tabNameView.setText(name.trim());
        }
    }

    /**
     * A null or empty list, or a fragment not attached to a context, leaves the current headlines
     * as they are. headlineFlipper is used directly, so this needs onViewCreated to have run.
     */
    public void updateInformations(List<TodayRecommendBean.InformationsInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        this.informations = list;
        // Stops the rotation and removes all children before adding the new set, so old headlines
        // never mix with new ones.
        if (headlineFlipper.isFlipping()) {
            headlineFlipper.stopFlipping();
        }
        headlineFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent; the flipper supplies layout params when the view is
            // added.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.today_main_layout_headline_item, null);
            final TodayRecommendBean.InformationsInfo info = list.get(i);
            if (info != null) {
                // The tag lets the "more" listener find the headline of the child on screen.
                itemView.setTag(info);
                TextView view = itemView.findViewById(R.id.today_headline_title1);
                view.setText(info.getTitle());
                // Each title has its own 800 ms debounce that reads its captured headline
                // directly.
                view.setOnClickListener(new View.OnClickListener() {
                    private long lastClickTime;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (System.currentTimeMillis() - lastClickTime > 800) {
                            StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-02", "健康头条区域");
                            SysPreference.setJumptoTopNews(info.getId() + "");
                            ModuleJumpUtil_New.toJump(getActivity(), "mjk://health");
                        }
                        lastClickTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                headlineFlipper.addView(itemView);
            }
            // Runs on each loop pass and restarts the rotation at a 4-second interval.
            headlineFlipper.setFlipInterval(4000);
            headlineFlipper.startFlipping();
        }
    }

    /**
     * These lifecycle overrides only call super and report the event to the Sensors Data
     * auto-track helper.
     */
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

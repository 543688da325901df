/*
 * Binds one preset plan per row: its title, its subtitle and a nested TableAdapter listing the
 * weekdays that have reminder entries. Each row's checkbox expands or collapses that table. The
 * expanded positions live in selectedPositions, shared by all rows, and the first bind seeds
 * position 0 so the first row starts expanded. The add button opens BloodGlucoseRemindActivity
 * with the row's week map and its title as the plan name.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SelectBloodGlucosePlanAdapter extends CustomARecyclerViewAdapter<BloodSugarPlanBean> {
    /**
     * Holds boxed row positions, and contains and remove(Object) compare by value. Boxing in
     * remove keeps the call from being read as remove(int index): with [0, 3], remove(new
     * Integer(3)) leaves [0] rather than treating 3 as an index.
     */
    private List<Integer> selectedPositions;
    private Activity activity;
    /**
     * True only until the first convert call, which adds position 0 once.
     */
    boolean initialized = true;

    public SelectBloodGlucosePlanAdapter(Activity mcontext, List<BloodSugarPlanBean> mdatas) {
        super(mdatas);
        activity = mcontext;
        selectedPositions = new ArrayList<>();
    }

    @Override
    public int getLayoutId(int p) {
        return cn.garrotro.miao.R.layout.item_select_plan;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH vh, final BloodSugarPlanBean data, final int position) {
        // Builds the same week map as the custom route in SelectBloodGlucosePlanActivity: keys 1
        // to 7 end up holding only entries with remind 1.
        final HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> map = new HashMap<>();
        List<BloodSugarPlanBean.PlanBean> bean = data.getPlan();
        List<Integer> list = new ArrayList<>();
        for (BloodSugarPlanBean.PlanBean bean1 : bean
                ) {
            int week = bean1.getWeek();
            ArrayList<BloodSugarPlanBean.PlanBean> list1 = new ArrayList<>();
            list1.add(bean1);
            map.put(week, list1);
        }
        for (int i = 1; i < 8; i++) {
            ArrayList<BloodSugarPlanBean.PlanBean> arrayList = new ArrayList<>();
            for (BloodSugarPlanBean.PlanBean bean1 : bean) {
                if ((i == bean1.getWeek()) && (1 == bean1.getRemind())) {
                    arrayList.add(bean1);
                }
            }
            map.put(i, arrayList);
        }

        // Collects the weekdays with at least one remind-1 entry; the list is sorted below because
        // HashMap key order is not guaranteed. Example: remind-1 entries on weeks 4 and 1 give [1,
        // 4].
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            if (0 != map.get(key).size())
                list.add(key);

        }

        vh.setText(R.id.tv_title, data.getTitle());
        vh.setText(cn.garrotro.miao.R.id.tv_subtitle, data.getSubTitle());
        final RelativeLayout rlForm = (RelativeLayout) vh.getView(cn.garrotro.miao.R.id.rl_form);
        final CheckBox checkBox = (CheckBox) vh.getView(cn.garrotro.miao.R.id.rb_open_status);
        // The tag carries the row position for the listeners' contains checks against
        // selectedPositions.
        checkBox.setTag(new Integer(position));
        if (initialized) {
            selectedPositions.add(new Integer(0));
            initialized = false;
        }
        // Restores the expanded state for this position, since rows are rebound as they scroll.
        if (selectedPositions != null) {
            if (selectedPositions.contains(new Integer(position))) {
                checkBox.setChecked(true);
                rlForm.setVisibility(View.VISIBLE);
            } else {
                checkBox.setChecked(false);
                rlForm.setVisibility(View.GONE);
            }
        } else {
            rlForm.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
        RecyclerView recyclerView = (RecyclerView) vh.getView(cn.garrotro.miao.R.id.item_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Collections.sort(list);
        TableAdapter adapter = new TableAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        adapter.setdata(list, map);
        // Tapping the header row flips the checkbox; the change listener below then updates
        // selectedPositions and the table's visibility.
        vh.getView(cn.garrotro.miao.R.id.rl_open).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedPositions.contains(checkBox.getTag())) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The contains checks keep a position from being added twice or removed when
                // absent, and rlForm is toggled only on a real change.
                if (isChecked) {
                    if (!selectedPositions.contains(checkBox.getTag())) {
                        selectedPositions.add(new Integer(position));
                        rlForm.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (selectedPositions.contains(checkBox.getTag())) {
                        selectedPositions.remove(new Integer(position));
                        rlForm.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Sends the full week map and the plan title; the remind screen uses the title as
        // plan_name when saving.
        vh.getView(cn.garrotro.miao.R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(activity, activity.getString(cn.garrotro.miao.R.string.bglu_plan_add), "加入");
                Intent intent = new Intent(activity, BloodGlucoseRemindActivity.class);
                intent.putExtra("dataMap", map);
                intent.putExtra("plan_name", data.getTitle());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}

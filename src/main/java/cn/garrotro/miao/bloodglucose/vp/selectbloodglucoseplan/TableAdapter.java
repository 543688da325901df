/*
 * Shows one row per weekday number, each with eight check boxes for parts of the day, and keeps a
 * map from weekday to the plans the user has ticked. setdata supplies saved plans per weekday and
 * clears the selection; each bind resets the row's boxes, attaches listeners that add or remove
 * plans in that map, then ticks boxes from the saved plans. Because the listeners are attached
 * before the saved plans are applied, those initial ticks also fill the selection map. setEnable
 * decides whether taps can toggle boxes.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.bloodglucose.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TableAdapter extends CustomARecyclerViewAdapter<Integer> {
    private Activity activity;
    private List<Integer> weeks;
    /**
     * Saved plans per weekday; read only in convert to decide which boxes start ticked.
     */
    private HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> plansByWeek;
    /**
     * Weekday to currently ticked plans; a weekday's entry is removed once its list becomes empty.
     */
    private HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> selectedPlans = new HashMap<>();
    private boolean enabled = false;

    public TableAdapter(Activity activity, List<Integer> data) {
        super(data);
        this.activity = activity;
    }


    /**
     * Returns the live map, so later taps keep changing what the caller holds.
     */
    public HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> getlistData() {
        return selectedPlans;
    }

    /**
     * A full rebind is needed because clickability is applied to each box only inside convert.
     */
    public void setEnable(boolean enable) {
        enabled = enable;
        notifyDataSetChanged();
    }

    /**
     * The selection is cleared first because the rebind it triggers refills it through the
     * listeners from the new saved plans.
     */
    public void setdata(List<Integer> weeks, HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> plansByWeek) {
        selectedPlans.clear();
        this.plansByWeek = plansByWeek;
        this.weeks = weeks;

        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_table_layout;
    }


    @Override
    public void convert(VH holder, final Integer week, final int position) {

        // A fresh list for each bind, shared by all eight listeners of this row and stored as the
        // row's map value.
        final ArrayList<BloodSugarPlanBean.PlanBean> weekPlans = new ArrayList<>();
        final CheckBox[] cks = new CheckBox[8];
        CheckBox beforedawn = null;
        CheckBox beforeBreakfast = null;
        CheckBox afterBreakfast = null;
        CheckBox beforeLunch = null;
        CheckBox afterLunch = null;
        CheckBox beforeDinner = null;
        CheckBox afterDinner = null;
        CheckBox beforeSleep = null;
        beforedawn = (CheckBox) holder.getView(R.id.beforedawn);
        beforeBreakfast = (CheckBox) holder.getView(R.id.beforeBreakfast);
        afterBreakfast = (CheckBox) holder.getView(R.id.afterBreakfast);
        beforeLunch = (CheckBox) holder.getView(R.id.beforeLunch);
        afterLunch = (CheckBox) holder.getView(R.id.afterLunch);
        beforeDinner = (CheckBox) holder.getView(R.id.beforeDinner);
        afterDinner = (CheckBox) holder.getView(R.id.afterDinner);
        beforeSleep = (CheckBox) holder.getView(R.id.beforesleep);

        cks[0] = beforedawn;
        cks[1] = beforeBreakfast;
        cks[2] = afterBreakfast;
        cks[3] = beforeLunch;
        cks[4] = afterLunch;
        cks[5] = beforeDinner;
        cks[6] = afterDinner;
        cks[7] = beforeSleep;
        for (int i = 0; i < cks.length; i++) {
            final int finalI = i;
            // The listener is removed before the reset so that unticking a recycled box does not
            // run the previous row's listener and drop its plan.
            cks[i].setOnCheckedChangeListener(null);
            cks[i].setChecked(false);
            // setClickable only blocks taps; the programmatic ticks further down still fire the
            // listeners.
            cks[i].setClickable(enabled);
            Utils.expandViewTouchDelegate(cks[i], 40, 40, 40, 40);

            cks[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        BloodSugarPlanBean.PlanBean plan = new BloodSugarPlanBean.PlanBean();
                        // index 0 (before dawn) is stored as part of day 8
                        if (finalI == 0) plan.setPart_of_day(8);
                        else
                            plan.setPart_of_day(finalI);
                        // Each tick adds a new plan object, even if one for this part of day is
                        // already listed.
                        plan.setWeek(week);
                        weekPlans.add(plan);
                        // Putting the same list again keeps the map entry pointing at this row's
                        // list.
                        selectedPlans.put(week, weekPlans);
                    } else {
                        // remove only the first plan matching this part of day
                        Iterator<BloodSugarPlanBean.PlanBean> it = weekPlans.iterator();
                        while (it.hasNext()) {
                            BloodSugarPlanBean.PlanBean item = it.next();
                            int partOfDay = item.getPart_of_day();
                            // Box 0 matches part 8 and any other box matches its own index, so
                            // unticking box 3 removes the first plan with part 3.
                            if ((finalI == 0 && 8 == partOfDay) || (finalI == partOfDay)) {
                                weekPlans.remove(item);
                                if (weekPlans != null && weekPlans.size() > 0) {
                                    selectedPlans.put(week, weekPlans);
                                } else {
                                    selectedPlans.remove(week);
                                }
                                break;
                            }
                        }
                    }
                    // Reports the toggle to the analytics library on every change, including
                    // programmatic ones.
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }

            });

        }

        ArrayList<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();
        //初始化状态
        if (null != plansByWeek && plansByWeek.size() > 0) {
            list = plansByWeek.get(week);
        }
        // Only plans with remind equal to 1 tick a box; for example, a saved plan with part 8 and
        // remind 1 ticks box 0, whose listener then adds a new part-8 plan for this week to the
        // selection.
        for (BloodSugarPlanBean.PlanBean planBean : list) {
            if (1 == planBean.getRemind()) {
                int partOfDay = planBean.getPart_of_day();
                if (8 == partOfDay) {
                    cks[0].setChecked(true);
                } else {
                    cks[partOfDay].setChecked(true);
                }
            }
        }

        // Weekdays 1 to 7 map to Monday through Sunday; any other number leaves the label empty.
        String weekStr = "";
        if (1 == week) weekStr = "周一";
        else if (2 == week) weekStr = "周二";
        else if (3 == week) weekStr = "周三";
        else if (4 == week) weekStr = "周四";
        else if (5 == week) weekStr = "周五";
        else if (6 == week) weekStr = "周六";
        else if (7 == week) weekStr = "周日";

        holder.setText(R.id.date, weekStr);
    }

}

/*
 * Renders one table row per weekday with four part-of-day checkboxes and collects the checked ones
 * as plan beans per weekday in selectedPlans, which BpMyPlanActivity reads on save. Each weekday
 * keeps a single list in rowLists across rebinds, so scrolling keeps the user's edits. Saved plans
 * given to setdata are applied only on a row's first bind, by checking boxes whose listeners then
 * add the beans. setdata resets both maps, so the saved plans apply again.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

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
import java.util.List;

public class BpTableAdapter extends CustomARecyclerViewAdapter<Integer> {

    private List<Integer> weeks;
    /**
     * Plans as loaded, keyed by weekday; they are read only on a row's first bind after setdata.
     */
    private HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> savedPlans;
    /**
     * Holds only weekdays with at least one checked box, using the same list objects as rowLists.
     */
    private HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> selectedPlans = new HashMap<>();//key为周几
    /**
     * Per-weekday lists that survive rebinding; a missing entry is what marks a row's first bind.
     */
    private HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> rowLists = new HashMap<>();

    private Activity activity;
    private boolean enabled = false;

    public BpTableAdapter(Activity activity, List<Integer> data) {
        super(data);
        this.activity = activity;
    }

    /**
     * Returns the live map rather than a copy.
     */
    public HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> getlistData() {
        return selectedPlans;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        notifyDataSetChanged();
    }

    public void setdata(List<Integer> weeks, HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> savedPlans) {
        // Clearing both maps makes every row rebuild its list and reapply savedPlans on its next
        // bind.
        selectedPlans.clear();
        rowLists.clear();
        this.savedPlans = savedPlans;
        this.weeks = weeks;
        notifyDataSetChanged();
    }

    @Override
    public void convert(VH holder, final Integer integer, int position) {
        // One list is kept per weekday across binds, and the listeners below share it for this row.
        ArrayList<BloodSugarPlanBean.PlanBean> bound = rowLists.get(integer);
        final boolean restoreSaved = bound == null;
        if (restoreSaved) {
            bound = new ArrayList<>();
            rowLists.put(integer, bound);
        }
        final ArrayList<BloodSugarPlanBean.PlanBean> list = bound;

        final CheckBox getup, afterLunch, afterDinner, beforeSleep;
        getup = (CheckBox) holder.getView(R.id.getup);
        afterLunch = (CheckBox) holder.getView(R.id.afterLaunch);
        afterDinner = (CheckBox) holder.getView(R.id.afterDinner);
        beforeSleep = (CheckBox) holder.getView(R.id.beforeSleep);

        final CheckBox[] checkBoxes = new CheckBox[4];
        checkBoxes[0] = getup;
        checkBoxes[1] = afterLunch;
        checkBoxes[2] = afterDinner;
        checkBoxes[3] = beforeSleep;

        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = checkBoxes[i];
            checkBox.setClickable(enabled);
            Utils.expandViewTouchDelegate(checkBox, 40, 40, 40, 40);
            // The old listener is removed first so that restoring the state of a recycled view
            // does not change another weekday's list.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(hasPart(list, i));

            final int partIndex = i;
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        // 移除数据
                        for (BloodSugarPlanBean.PlanBean bean : list) {
                            int part = bean.getPart_of_day();
                            // Box 0 matches part 4 or part 0, and the other boxes match their own
                            // index. Only the first match is removed, and break ends the loop
                            // right after the removal.
                            if ((0 == partIndex && 4 == part) || partIndex == part) {
                                list.remove(bean);
                                // A list emptied by the removal drops its weekday from
                                // selectedPlans.
                                if (list != null && list.size() > 0) {
                                    selectedPlans.put(integer, list);
                                } else {
                                    selectedPlans.remove(integer);
                                }
                                break;
                            }
                        }
                    } else {
                        //选中就添加到map中
                        BloodSugarPlanBean.PlanBean bean = new BloodSugarPlanBean.PlanBean();
                        // Box 0 is stored as part 4. For example, checking box 0 on row 3 adds a
                        // bean with part 4 and week 3.
                        if (0 == partIndex) {
                            // 早起
                            bean.setPart_of_day(4);
                        } else {
                            bean.setPart_of_day(partIndex);
                        }
                        bean.setWeek(integer);
                        list.add(bean);
                        selectedPlans.put(integer, list);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }


        // 从map中获取数据进行绑定显示
        ArrayList<BloodSugarPlanBean.PlanBean> beans = new ArrayList<>();
        // Saved plans apply only when the row's list was just created, so a rebind keeps the
        // user's edits.
        if (restoreSaved && savedPlans != null && savedPlans.size() > 0) {
            beans = savedPlans.get(integer);
        }
        for (BloodSugarPlanBean.PlanBean planBean : beans) {
            // Only beans with remind 1 check a box. Because the fresh row starts with every box
            // unchecked, setChecked(true) fires the listener above, which adds a new bean for that
            // part to the row list and to selectedPlans.
            if (1 == planBean.getRemind()) {
                int part = planBean.getPart_of_day();
                if (4 == part) {
                    checkBoxes[0].setChecked(true);
                } else {
                    checkBoxes[part].setChecked(true);
                }
            }
        }


        // Weekdays 1 to 7 map to 周一 through 周日; any other key leaves the label empty.
        String week = "";
        if (1 == integer) {
            week = "周一";
        } else if (2 == integer) {
            week = "周二";
        } else if (3 == integer) {
            week = "周三";
        } else if (4 == integer) {
            week = "周四";
        } else if (5 == integer) {
            week = "周五";
        } else if (6 == integer) {
            week = "周六";
        } else if (7 == integer) {
            week = "周日";
        }
        holder.setText(R.id.date, week);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.bp_item_table_layout;
    }

    /**
     * Uses the same part matching as the removal listener, so index 0 also matches part 4.
     */
    private static boolean hasPart(List<BloodSugarPlanBean.PlanBean> list, int partIndex) {
        for (BloodSugarPlanBean.PlanBean bean : list) {
            int part = bean.getPart_of_day();
            if ((0 == partIndex && 4 == part) || partIndex == part) {
                return true;
            }
        }
        return false;
    }
}

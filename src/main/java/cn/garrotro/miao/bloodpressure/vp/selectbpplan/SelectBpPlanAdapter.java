/*
 * Binds each blood pressure plan as a card with a title, a subtitle, an expandable table of its
 * reminding entries per weekday, and an add button. On each bind, convert rebuilds a weekday map
 * and a sorted day list from the plan and hands them to a nested BpTableAdapter. checkedPositions,
 * shared by all rows, records which cards are expanded, and both the checkbox and the row header
 * change it. Expanding a card that would end below the screen asks the host through
 * OnScrolListener to scroll to it, and the add button opens BpMyPlanActivity with that card's map
 * and title.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectBpPlanAdapter extends CustomARecyclerViewAdapter<BloodSugarPlanBean> {
    private Activity activity;
    /**
     * Makes the very first bind add position 0 to checkedPositions, so the first plan starts
     * expanded.
     */
    boolean firstConvert = true;
    /**
     * Adapter positions of expanded cards. The checkbox tag holds the row position so the
     * listeners can look it up here.
     */
    private List<Integer> checkedPositions;
    private WindowManager windowManager;
    private OnScrolListener scrollListener;

    public interface OnScrolListener {
        void scroll(int position);
    }

    public void setOnScrolListener(OnScrolListener listener) {
        this.scrollListener = listener;
    }

    public SelectBpPlanAdapter(Activity activity, List<BloodSugarPlanBean> list) {
        super(list);
        this.activity = activity;
        checkedPositions = new ArrayList<>();
        // Used to read the display height when deciding whether an expanded card needs scrolling
        // into view.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int getLayoutId(int itemType) {
        return cn.garrotro.miao.R.layout.bp_item_select_plan;
    }

    @Override
    public void convert(VH vh, final BloodSugarPlanBean bean, final int position) {
        // Captured by the add button listener, so each bind builds a fresh map for this plan.
        final HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> dataMap = new HashMap<>();
        List<BloodSugarPlanBean.PlanBean> planBeans = bean.getPlan();
        final List<Integer> dateList = new ArrayList<>();
        for (BloodSugarPlanBean.PlanBean planBean : planBeans) {
            int k = planBean.getWeek();
            ArrayList<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();
            list.add(planBean);
            dataMap.put(k, list);
        }

        // Same grouping as the activity's custom plan path: keys 1 to 7 end up holding only the
        // entries whose remind is 1, in plan order.
        for (int i = 1; i < 8; i++) {
            ArrayList<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();


            for (BloodSugarPlanBean.PlanBean pb : planBeans) {
                if (i == pb.getWeek()) {
                    if (1 == pb.getRemind()) {
                        list.add(pb);
                    }
                }
            }
            dataMap.put(i, list);
        }

        // Keeps only keys with at least one entry. HashMap key order is not fixed, which is why
        // the list is sorted before the table is built, e.g. entries on week 5 and week 1 give
        // dateList [1, 5].
        for (Integer integer : dataMap.keySet()) {
            if (dataMap.get(integer).size() != 0) {
                dateList.add(integer);
            }
        }


        vh.setText(R.id.tv_title, bean.getTitle());
        vh.setText(cn.garrotro.miao.R.id.tv_subtitle, bean.getSubTitle());

        final RelativeLayout formLayout = (RelativeLayout) vh.getView(cn.garrotro.miao.R.id.rl_form);
        final CheckBox openStatus = (CheckBox) vh.getView(cn.garrotro.miao.R.id.rb_open_status);

        openStatus.setTag(new Integer(position));
        //设置下默认方案
        if (firstConvert) {
            checkedPositions.add(new Integer(0));
            firstConvert = false;
        }

        // Sets the expanded state for this position, because row views are reused across
        // positions.
        if (checkedPositions != null) {
            if (checkedPositions.contains(new Integer(position))) {
                openStatus.setChecked(true);
                formLayout.setVisibility(View.VISIBLE);
            } else {
                openStatus.setChecked(false);
                formLayout.setVisibility(View.GONE);
            }
        } else {
            formLayout.setVisibility(View.GONE);
            openStatus.setChecked(false);
        }

        RecyclerView recyclerView = (RecyclerView) vh.getView(cn.garrotro.miao.R.id.item_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Collections.sort(dateList);
        BpTableAdapter bpTableAdapter = new BpTableAdapter(activity, dateList);
        recyclerView.setAdapter(bpTableAdapter);
        bpTableAdapter.setdata(dateList, dataMap);
        openStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The tag equals position, so this checks whether the row is already recorded
                    // and avoids adding a duplicate entry.
                    if (!checkedPositions.contains(openStatus.getTag())) {
                        checkedPositions.add(new Integer(position));
                        formLayout.setVisibility(View.VISIBLE);
                        // Waits for the layout pass that follows making the form visible, so its
                        // position and height are measured. The listener removes itself, so it
                        // runs only once.
                        formLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                formLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location = new int[2];
                                formLayout.getLocationOnScreen(location);
                                // Bottom edge in screen pixels, e.g. a form whose top is at y 1500
                                // with height 600 ends at 2100. That is past a 1920-pixel display,
                                // so the host scrolls the list to this position.
                                int bottom = location[1] + formLayout.getMeasuredHeight();
                                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                                if (bottom > screenHeight) {
                                    if (scrollListener != null) {
                                        scrollListener.scroll(position);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (checkedPositions.contains(openStatus.getTag())) {
                        checkedPositions.remove(new Integer(position));
                        formLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Tapping the header toggles the checkbox, which goes through the checked-change listener
        // above to expand or collapse the card.
        vh.getView(cn.garrotro.miao.R.id.rl_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedPositions.contains(openStatus.getTag())) {
                    openStatus.setChecked(false);
                } else {
                    openStatus.setChecked(true);
                }
            }
        });

        vh.getView(cn.garrotro.miao.R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(activity, activity.getString(cn.garrotro.miao.R.string.bp_plan_add), "选择血压监测方案--加入");
                Intent intent = new Intent(activity, BpMyPlanActivity.class);
                // Sends this plan's own weekday map, with the plan title as its name.
                intent.putExtra("dataMap", dataMap);
                intent.putExtra("plan_name", bean.getTitle());
                activity.startActivity(intent);
            }
        });
    }
}

/*
 * Edits a blood glucose reminder plan: eight time labels hold the start time for each part of the
 * day, a TableAdapter lists the per-weekday plan entries passed in the "dataMap" extra, and a
 * checkbox sets the display flag. Optional extras prefill the screen: "timeMap" sets labels,
 * "sugar_status" sets the checkbox, and "plan_name" names the plan. Tapping a label opens the
 * shared SleepPickerView overlay in place of the header. Saving flattens every entry from the
 * adapter, pairs each with the label text for its part_of_day, and sends the JSON through
 * BloodGlucoseRemindPresenter. A reply status of 1 closes the screen.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.Common;
import cn.garrotro.miao.bloodglucose.Utils;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.SleepPickerView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BloodGlucoseRemindActivity extends MiaoActivity implements BloodGlucoseRemindContract.IBloodGlucoseRemindView{
    /**
     * Picks the statistics tag from the "customPlan" extra, which SelectBloodGlucosePlanActivity
     * sets only on its custom-plan route; the resume variant below applies the same rule.
     */
    protected void updateStatisticsTagOnPause() {
        if (getIntent().hasExtra("customPlan")) {
            statistisTag = "添加自定义监测方案";
        } else {
            statistisTag = "测血糖提醒";
        }
    }

    protected void updateStatisticsTagOnResume() {
        if (getIntent().hasExtra("customPlan")) {
            statistisTag = "添加自定义监测方案";
        } else {
            statistisTag = "测血糖提醒";
        }
    }
    //星期选择的项
    private RecyclerView recyclerView;
    private BloodGlucoseRemindPresenter presenter;
    private TextView beforeDawnTimeView, beforeBreakfastTimeView,
            afterBreakfastTimeView, beforeLunchTimeView,
            afterLunchTimeView, beforeDinnerTimeView,
            afterDinnerTimeView, beforeSleepTimeView;
    /**
     * Indexed by part_of_day: indexes 1 to 7 map to the labels in declaration order, and
     * part_of_day 8 shares index 0, so both initView and submitPlan translate 8 to 0 before
     * indexing.
     */
    private TextView[] timeViews;
    private TableAdapter adapter;
    private CheckBox statusCheckBox;
    //展示状态 1展示 2不展示
    private int sugarStatus;
    //开关状态
    private int defaultPosition = 8, defaultPosition2 = 30, display = 1;

    /**
     * Shared hour and minute picker, shown inside rlTimeSelect while headLayout is hidden; the two
     * swap back when rlTimeSelect is tapped.
     */
    private SleepPickerView timeSelectPicker;
    private RelativeLayout rlTimeSelect;
    private View headLayout;

    @Override
    public int getContentViewName() {
        return R.layout.activity_bloodglucose_remind;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xffffffff);
        setHeaderTitleName("测血糖提醒");
        headLayout=findViewById(R.id.head_layout);
        final ScrollView scrollView=  (ScrollView) findViewById(com.lihang.R.id.scrollView);
        // Posting defers the scroll until after initView returns, so fullScroll runs once the rest
        // of the screen has been set up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        recyclerView = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rlTimeSelect = (RelativeLayout) findViewById(R.id.rl_timeSelect);
        rlTimeSelect.setOnClickListener(this);
        timeSelectPicker = (SleepPickerView) findViewById(R.id.timeSelect);
        beforeDawnTimeView = (TextView) findViewById(R.id.beforedawnTime);
        beforeBreakfastTimeView = (TextView) findViewById(R.id.beforeBreakfastTime);
        afterBreakfastTimeView = (TextView) findViewById(R.id.afterBreakfastTime);
        beforeLunchTimeView = (TextView) findViewById(R.id.beforeLunchTime);
        afterLunchTimeView = (TextView) findViewById(R.id.afterLunchTime);
        beforeDinnerTimeView = (TextView) findViewById(R.id.beforeDinnerTime);
        afterDinnerTimeView = (TextView) findViewById(R.id.afterDinnerTime);
        beforeSleepTimeView = (TextView) findViewById(R.id.beforesleepTime);
        timeViews = new TextView[8];
        timeViews[0] = beforeDawnTimeView;
        timeViews[1] = beforeBreakfastTimeView;
        timeViews[2] = afterBreakfastTimeView;
        timeViews[3] = beforeLunchTimeView;
        timeViews[4] = afterLunchTimeView;
        timeViews[5] = beforeDinnerTimeView;
        timeViews[6] = afterDinnerTimeView;
        timeViews[7] = beforeSleepTimeView;
        HashMap<Integer, String> timeMap;
        // Keys are part_of_day values: 8 is written to index 0, and every other key indexes
        // timeViews directly, so keys must lie in 0 to 8. Example: {8:"05:30", 3:"11:00"} sets the
        // before-dawn label to "05:30" and the before-lunch label to "11:00".
        if (getIntent().hasExtra("timeMap")) {
            timeMap = (HashMap<Integer, String>) getIntent().getSerializableExtra("timeMap");
            if (null != timeMap) {
                Set<Map.Entry<Integer, String>> entrySet = timeMap.entrySet();
                for (Map.Entry<Integer, String> entry : entrySet) {
                    int week = entry.getKey();
                    String time = entry.getValue();
                    if (8 == week)
                        timeViews[0].setText(time);
                    else
                        timeViews[week].setText(time);
                }
            }
        }
        for (int i = 0; i < timeViews.length; i++) {
            timeViews[i].setOnClickListener(this);
        }
        statusCheckBox = (CheckBox) findViewById(R.id.rb_status);
        // Keeps display at 1 while checked and 2 otherwise; submitPlan sends this value.
        statusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    display = 1;
                } else {
                    display = 2;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.tv_more_plan).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Depends on statusCheckBox and recyclerView from initView, so initView must run first. A
        // missing extra gives 0, which, like any value other than 2, leaves the box checked. When
        // setChecked changes the state it fires the listener from initView, so a status of 2 also
        // sets display to 2.
        sugarStatus = getIntent().getIntExtra("sugar_status", 0);
        if (2 == sugarStatus) {
            statusCheckBox.setChecked(false);
        } else
            statusCheckBox.setChecked(true);
        // The presenter constructor calls setPresenter on this view and keeps the view for the
        // save callbacks.
        presenter = new BloodGlucoseRemindPresenter(this, context);
        // Rows are week keys 1 to 7, the same keys the plan screens put into dataMap.
        List<Integer> datalist = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            datalist.add(i);
        }
        HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> dataMap = (HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>>) getIntent().getSerializableExtra("dataMap");
        adapter = new TableAdapter(context, datalist);
        adapter.setEnable(true);
        recyclerView.setAdapter(adapter);
        adapter.setdata(datalist, dataMap);
        // The picker's first column gets Utils.buildPaddedRange(0, 24) and its second
        // Utils.formatMinute(); init() is chained last, after the positions and lists are set.
        timeSelectPicker.setDefault_postion(defaultPosition);
        timeSelectPicker.setDefault_postion2(defaultPosition2);
        timeSelectPicker.setDataList(Utils.buildPaddedRange(0, 24)).setDataList2(Utils.formatMinute()).init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created only in initData, so the guard covers a destroy before that runs;
        // unBind also clears the presenter's reference to this Activity.
        if (null == presenter) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onError(int ErrorMsg, String msg) {
        hideProgressBar();
        MToast.showToast(msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // Tapping the overlay hides it and restores the header, which closes the picker.
        if (R.id.rl_timeSelect == id) {
            headLayout.setVisibility(View.VISIBLE);
            rlTimeSelect.setVisibility(View.GONE);
            return;
        }
        // Each time label opens the picker bound to that label.
        if (R.id.beforedawnTime == id) {
            showTimePicker(beforeDawnTimeView);
            return;
        }
        if (R.id.beforeBreakfastTime == id) {
            showTimePicker(beforeBreakfastTimeView);
            return;
        }
        if (R.id.afterBreakfastTime == id) {
            showTimePicker(afterBreakfastTimeView);
            return;
        }
        if (R.id.beforeLunchTime == id) {
            showTimePicker(beforeLunchTimeView);
            return;
        }
        if (R.id.afterLunchTime == id) {
            showTimePicker(afterLunchTimeView);
            return;
        }
        if (R.id.beforeDinnerTime == id) {
            showTimePicker(beforeDinnerTimeView);
            return;
        }
        if (R.id.afterDinnerTime == id) {
            showTimePicker(afterDinnerTimeView);
            return;
        }
        if (R.id.beforesleepTime == id) {
            showTimePicker(beforeSleepTimeView);
            return;
        }
        if (R.id.btn_save == id) {
            StatisticsUtil.statisticsOnEvent(BloodGlucoseRemindActivity.this, getString(R.string.bglu_remind_save), "保存");
            submitPlan();
            return;
        }
        if (R.id.tv_more_plan == id) {
            StatisticsUtil.statisticsOnEvent(BloodGlucoseRemindActivity.this, getString(R.string.bglu_more_plan), "查看更多智能监测方案");
            startActivity(new Intent(BloodGlucoseRemindActivity.this, SelectBloodGlucosePlanActivity.class));
            return;
        }
    }
    /**
     * Swaps the header out for the picker overlay and hands the picker the target label and both
     * layouts.
     */
    private void showTimePicker(TextView view){
        headLayout.setVisibility(View.GONE);
        rlTimeSelect.setVisibility(View.VISIBLE);

        timeSelectPicker.setView(view,rlTimeSelect,headLayout);

    }

    private void submitPlan() {
        // The progress dialog stays up until dataResult or onError hides it when the presenter
        // replies.
        showProgressBarDialog();
        final List<BloodSugarPlanBean.PlanBean> combinedList = new ArrayList<>();
        combinedList.clear();
        // Entries are concatenated in the map's iteration order; a null or empty map sends an
        // empty data array.
        HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> listData = adapter.getlistData();
        if (listData != null && listData.size() > 0) {
            Set<Map.Entry<Integer, ArrayList<BloodSugarPlanBean.PlanBean>>> entrySet = listData.entrySet();
            for (Map.Entry<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> entry : entrySet
                    ) {
                combinedList.addAll(entry.getValue());
            }
        }
        final JSONArray jsonArray = new JSONArray();
        try {

            for (int i = 0; i < combinedList.size(); i++) {
                BloodSugarPlanBean.PlanBean planBean = combinedList.get(i);
                int part_of_day = planBean.getPart_of_day();
                // Example: an entry with part_of_day 8 and week 3 becomes
                // {"part_of_day":8,"week":3,"start_time":<before-dawn label text>}, while
                // part_of_day 2 reads the after-breakfast label.
                String start_time = (8 == part_of_day) ? timeViews[0].getText().toString() : timeViews[part_of_day].getText().toString();
                JSONObject object = new JSONObject();
                object.put("part_of_day", part_of_day);
                object.put("week", planBean.getWeek());
                object.put("start_time", start_time);
                jsonArray.put(object);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The anonymous initializer runs inside this Activity, so getIntent() reads the extras
        // passed in. An absent or empty "plan_name", as on the custom-plan route, falls back to
        // "我的监测方案".
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("module", Common.MODULE);
                put("display", display);
                put("data", jsonArray);
                if (TextUtils.isEmpty(getIntent().getStringExtra("plan_name")))
                    put("plan_name", "我的监测方案");
                else
                    put("plan_name", getIntent().getStringExtra("plan_name"));
            }
        };
        presenter.addData(params);
    }

    /**
     * Left empty because the Activity already holds the presenter it created in initData.
     */
    @Override
    public void setPresenter(BloodGlucoseRemindContract.IBloodGlucoseRemindPresenter presenter) {

    }

    /**
     * Only status 1 closes the screen; any other status, or null, keeps it open with the progress
     * dialog hidden.
     */
    @Override
    public void dataResult(StatusBean statusBean) {
        hideProgressBar();
        if (statusBean != null) {
            if (1 == statusBean.getStatus()) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // The tag is refreshed before the super call, so it is already set when super.onPause
        // runs.
        updateStatisticsTagOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        updateStatisticsTagOnResume();
        super.onResume();
    }

}

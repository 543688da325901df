/*
 * Editor for a weekly blood-pressure monitoring plan. Through its intent it receives a week plan
 * map, start times keyed by part of day, and a status. It shows the plan as a seven-row table of
 * checkboxes plus four start-time fields that share one picker. On save, it turns the adapter's
 * selections into a JSON array and sends it through BpRemindPresenter, along with displayStatus
 * from the status checkbox. A successful result closes the screen.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

import android.content.Intent;
import android.graphics.Color;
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
import cn.garrotro.miao.bloodglucose.Utils;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.SleepPickerView;
import cn.garrotro.miao.bloodpressure.BpCommon;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BpMyPlanActivity extends MiaoActivity implements BpRemindContract.IBpRemindView {

    private BpTableAdapter tableAdapter;

    private RecyclerView recyclerView;
    private RelativeLayout timeSelectLayout;
    private SleepPickerView sleepPicker;
    private TextView beforeDawnTime;
    private TextView beforeBreakfastTime;
    private TextView afterBreakfastTime;
    private TextView beforeLunchTime;
    private View headLayout;
    private CheckBox statusCheckBox;

    /**
     * Start-time fields indexed by part of day; index 0 also serves part 4, both when times are
     * shown and when they are saved.
     */
    private TextView[] timeViews;
    /**
     * Initial indices for the picker's first and second columns.
     */
    private int defaultPosition = 8;
    private int defaultPosition2 = 30;
    private BpRemindPresenter presenter;
    private int sugarStatus;
    /**
     * Sent as display on save: 1 while the status box is checked and 2 when it is unchecked. It
     * starts at 1.
     */
    private int displayStatus = 1;

    /**
     * Left empty because this activity creates and keeps its presenter itself in initData,
     * although the presenter's constructor still calls this method.
     */
    @Override
    public void setPresenter(BpRemindContract.IBpRemindPresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_remind;
    }

    @Override
    public void initData() {
        sugarStatus = getIntent().getIntExtra("sugar_status", 0);
        // Status 2 leaves the box unchecked; every other value checks it, including 0 when the
        // extra is missing.
        if (2 == sugarStatus) {
            statusCheckBox.setChecked(false);
        } else {
            statusCheckBox.setChecked(true);
        }
        presenter = new BpRemindPresenter(this, context);
        // Row keys 1 to 7, one per weekday, which the adapter labels 周一 through 周日.
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            list.add(i);
        }

        HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> dataMap = (HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>>) getIntent().getSerializableExtra("dataMap");

        tableAdapter = new BpTableAdapter(context, list);
        // Makes the row checkboxes clickable; setEnable also triggers a rebind of the rows.
        tableAdapter.setEnable(true);
        recyclerView.setAdapter(tableAdapter);
        // Gives the saved plan map to the adapter, which checks the matching boxes the first time
        // each row binds. A null map leaves every box unchecked.
        tableAdapter.setdata(list, dataMap);
        sleepPicker.setDefault_postion(defaultPosition);
        sleepPicker.setDefault_postion2(defaultPosition2);
        // Fills the first column from buildPaddedRange(0, 24) and the second from formatMinute.
        // init is called last, after both default indices and both lists are set.
        sleepPicker.setDataList(Utils.buildPaddedRange(0, 24)).setDataList2(Utils.formatMinute()).init();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("测血压提醒");
        headLayout = findViewById(R.id.head_layout);
        final ScrollView scrollView = (ScrollView) findViewById(com.lihang.R.id.scrollView);
        // Posted so it runs after the current layout pass, when the scroll view has measured its
        // content and can jump to the bottom.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        recyclerView = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        timeSelectLayout = (RelativeLayout) findViewById(R.id.rl_timeSelect);
        timeSelectLayout.setOnClickListener(this);

        sleepPicker = (SleepPickerView) findViewById(R.id.timeSelect);

        beforeDawnTime = (TextView) findViewById(R.id.beforedawnTime);
        beforeBreakfastTime = (TextView) findViewById(R.id.beforeBreakfastTime);
        afterBreakfastTime = (TextView) findViewById(R.id.afterBreakfastTime);
        beforeLunchTime = (TextView) findViewById(R.id.beforeLunchTime);

        timeViews = new TextView[4];
        timeViews[0] = beforeDawnTime;
        timeViews[1] = beforeBreakfastTime;
        timeViews[2] = afterBreakfastTime;
        timeViews[3] = beforeLunchTime;

        // Key 4 writes to the first field and keys 0–3 write to the field at that index. savePlan
        // uses the same mapping, so the times shown here are the ones sent.
        if (getIntent().hasExtra("timeMap")) {
            HashMap<Integer, String> timeMap = (HashMap<Integer, String>) getIntent().getSerializableExtra("timeMap");
            if (timeMap != null) {
                for (Map.Entry<Integer, String> entry : timeMap.entrySet()) {
                    int key = entry.getKey();
                    String value = entry.getValue();
                    if (4 == key) {
                        timeViews[0].setText(value);
                    } else {
                        timeViews[key].setText(value);
                    }
                }
            }
        }

        for (int i = 0; i < timeViews.length; i++) {
            timeViews[i].setOnClickListener(this);
        }

        statusCheckBox = (CheckBox) findViewById(R.id.rb_status);
        // Keeps displayStatus in step with the box so savePlan sends the current choice; the
        // analytics call records the toggle.
        statusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    displayStatus = 1;
                } else {
                    displayStatus = 2;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.tv_more_plan).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding also clears the presenter's reference to this view, and the field is then
        // cleared.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onError(int code, String msg) {
        hideProgressBar();
        MToast.showToast(msg);
    }

    @Override
    public void dataResult(StatusBean statusBean) {
        hideProgressBar();
        // The screen closes only on status 1; a null result or any other status leaves it open
        // with the progress hidden.
        if (statusBean != null && 1 == statusBean.getStatus()) {
            finish();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int i = v.getId();
        // Tapping the rl_timeSelect overlay hides it and shows the header again; each time field
        // opens the shared picker for that field.
        if (R.id.rl_timeSelect == i) {
            headLayout.setVisibility(View.VISIBLE);
            timeSelectLayout.setVisibility(View.GONE);
        } else if (R.id.beforedawnTime == i) {
            showTimePicker(beforeDawnTime);
        } else if (R.id.beforeBreakfastTime == i) {
            showTimePicker(beforeBreakfastTime);
        } else if (R.id.afterBreakfastTime == i) {
            showTimePicker(afterBreakfastTime);
        } else if (R.id.beforeLunchTime == i) {
            showTimePicker(beforeLunchTime);
        } else if (R.id.btn_save == i) {
            StatisticsUtil.statisticsOnEvent(BpMyPlanActivity.this, getString(R.string.bp_remind_save), "测血压提醒--保存");
            savePlan();
        } else if (R.id.tv_more_plan == i) {
            StatisticsUtil.statisticsOnEvent(BpMyPlanActivity.this, getString(R.string.bp_more_plan), "测血压提醒--查看更多智能监测方案");
            startActivity(new Intent(BpMyPlanActivity.this, SelectBpPlanActivity.class));
        }
    }

    /**
     * 保存修改的计划
     */
    private void savePlan() {
        showProgressBarDialog();
        // 点击保存获得的数据
        ArrayList<BloodSugarPlanBean.PlanBean> saveList = new ArrayList<>();
        saveList.clear();
        // Flattens the adapter's per-weekday lists into one list; an empty map gives an empty list
        // and so an empty data array.
        HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> listHashMap = tableAdapter.getlistData();
        if (listHashMap != null && listHashMap.size() > 0) {
            for (Map.Entry<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> entry : listHashMap.entrySet()) {
                ArrayList<BloodSugarPlanBean.PlanBean> planBeen = entry.getValue();
                saveList.addAll(planBeen);
            }
        }

        final JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < saveList.size(); i++) {
                BloodSugarPlanBean.PlanBean bean = saveList.get(i);
                String startTime;
                int part = bean.getPart_of_day();
                // Part 4 takes its time from the first field, as in initView. For example, a bean
                // with part 4 and week 1 becomes {part_of_day: 4, week: 1, start_time: text of
                // beforeDawnTime}.
                if (4 == part) {
                    startTime = timeViews[0].getText().toString();
                } else {
                    startTime = timeViews[part].getText().toString();
                }
                JSONObject object = new JSONObject();
                object.put("part_of_day", part);
                object.put("week", bean.getWeek());
                object.put("start_time", startTime);
                jsonArray.put(object);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The request body holds the module constant, display from the checkbox, the JSON entries,
        // and the plan_name extra received from the caller.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("module", BpCommon.MODULE);
                put("display", displayStatus);
                put("data", jsonArray);
                put("plan_name", getIntent().getStringExtra("plan_name"));
            }
        };

        // The progress dialog shown at the start of savePlan is hidden again by onError or
        // dataResult.
        presenter.addData(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume so the base resume logic already sees this screen's tag.
        statistisTag = "测血压提醒";
        super.onResume();
    }

    private void showTimePicker(TextView textView) {
        // Shows the overlay and gives the picker the target field and the overlay view.
        timeSelectLayout.setVisibility(View.VISIBLE);
        sleepPicker.setView(textView, timeSelectLayout);
    }
}

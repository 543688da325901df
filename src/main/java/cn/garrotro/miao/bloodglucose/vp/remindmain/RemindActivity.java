/*
 * Shows the reminder screen: a two-hour countdown after a meal with an on/off switch, plus rows
 * that lead to the blood-glucose plan reminder and the medication reminder. Checking the switch
 * starts an MCountDownTimer and schedules an RTC_WAKEUP alarm that broadcasts to AlarmReceiver
 * when the remaining time runs out; unchecking resets the countdown and cancels that alarm. While
 * the countdown runs, every tick saves the remaining time and the wall-clock time to preferences,
 * and onDestroy does the same, so initData can subtract the time spent away and resume. On each
 * resume it asks RemindPresenter for the reminder state; the answer arrives in setData, and for an
 * existing plan a second request fills the per-weekday maps in setUserPlan.
 */
package cn.garrotro.miao.bloodglucose.vp.remindmain;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.customview.CustomProgress;
import cn.garrotro.miao.bloodglucose.vp.drugremind.DrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.BloodGlucoseRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.SelectBloodGlucosePlanActivity;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.timer.MCountDownTimer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemindActivity extends MiaoActivity implements RemindContract.IRemindView {
    /**
     * Built in initData rather than received through setPresenter, and set to null in onDestroy.
     */
    protected RemindPresenter presenter;

    /**
     * Left empty: RemindPresenter's constructor calls this, but the field is assigned directly in
     * initData.
     */
    @Override
    public void setPresenter(RemindContract.IRemindPresenter iRemindPresenter) {
    }

    /**
     * Remaining milliseconds: 2*60*60*1000 = 7,200,000 ms, two hours. onTick lowers it by 1000,
     * reset restores totalTime, initData may replace it with a restored remainder, and
     * scheduleAlarm uses its current value as the alarm delay.
     */
    private long countTime = 2 * 60 * 60 * 1000;
    /**
     * Length of one full countdown; in seconds, 7200, it is the progress maximum set in initView.
     */
    private long totalTime = 2 * 60 * 60 * 1000;
    protected CustomProgress progressView;
    /**
     * Mirrors the switch; onTick and onDestroy use it to choose between saving the remaining time
     * and clearing the preferences.
     */
    protected boolean remindEnabled;
    protected CheckBox remindSwitch;
    protected TextView bloodGlucoseRemindText; //测血糖提醒文案
    protected TextView drugRemindText;  //用药提醒文案
    protected TextView bloodGlucoseStatusText;  //测血糖提醒状态
    protected TextView drugRemindStatusText;  //用药提醒状态
    protected MCountDownTimer countDownTimer;
    protected AlarmManager alarmManager;
    protected PendingIntent alarmPendingIntent;
    protected String planType = "bg";
    /**
     * Keyed by weekday 1 to 7 once setUserPlan has run, and passed on as the "dataMap" extra.
     */
    protected HashMap<Integer, ArrayList<BloodSugarPlanBean.PlanBean>> planByWeek; //测血糖方案
    /**
     * Only the value 3 changes navigation: openBloodGlucoseRemind then opens plan selection.
     */
    protected int sugarStatus; //糖友选择方案状态 1:已开启 2:未开启 3:暂无方案
    /**
     * Keyed by part of day, holding that part's start time; when several plans share a part, the
     * last one in the plan list wins.
     */
    protected HashMap<Integer, String> startTimeByPart; //获取时间点
    /**
     * Store named after TAG; this class writes only "countTime" and "leaveTime" to it, and clear()
     * wipes it when the reminder is off.
     */
    protected SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public int getContentViewName() {
        return R.layout.activity_remind;
    }

    @Override
    public void onError(int code, String innfo) {
    }

    protected void setStatisticTagOnResume() {
        statistisTag = "血糖–提醒";
    }

    @Override
    protected void onPause() {
        setStatisticTagOnPause();
        super.onPause();
    }

    protected void setStatisticTagOnPause() {
        statistisTag = "血糖–提醒";
    }

    @Override
    protected void onResume() {
        setStatisticTagOnResume();
        super.onResume();
        showProgressBarDialog();
        // Runs on every resume, so coming back from the screens opened here refreshes the status
        // texts; setData hides the dialog shown just before.
        presenter.getData(planType);
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        int id = view.getId();
        // These are the two rows that initView registers with this activity as click listener.
        if (R.id.ll_bloodflicose_remind == id) { //测血糖提醒
            openBloodGlucoseRemind();
        } else if (R.id.rl_drug_remind == id) { //用药提醒
            openDrugRemind();
        }
    }

    protected void openDrugRemind() {
        //统计
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_drug_remind), "用药提醒");
        startActivity(new Intent(this, DrugRemindActivity.class));
    }

    protected void openBloodGlucoseRemind() {
        //统计
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_bloodflicose_remind), "测血糖提醒");
        // Status 3 means the user has no plan, so plan selection opens instead of the reminder
        // settings.
        if (3 == sugarStatus) { //暂无方案
            Intent intent = new Intent(this, SelectBloodGlucosePlanActivity.class);
            startActivity(intent);
            return;
        }
        //测血糖提醒
        Intent intent = new Intent(context, BloodGlucoseRemindActivity.class);
        // HashMap is Serializable, so both maps travel as extras; they stay null until setUserPlan
        // has run, which follows only status 1 or 2.
        intent.putExtra("dataMap", planByWeek);
        intent.putExtra("timeMap", startTimeByPart);
        intent.putExtra("sugar_status", sugarStatus);
        intent.putExtra("plan_name", getIntent().getStringExtra("plan_name"));
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("提醒");
        progressView = (CustomProgress) findViewById(R.id.count_down_progress);
        // 7,200,000 / 1000 gives 7200 seconds as the total; onTick sets progress to the remaining
        // seconds on the same scale.
        progressView.setmTotalProgress((int) (totalTime / 1000));

        bloodGlucoseRemindText = (TextView) findViewById(R.id.bloodflicose_remind);
        bloodGlucoseStatusText = (TextView) findViewById(R.id.tv_bloodflicose_remind_status);
        bloodGlucoseRemindText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bloodGlucoseRemindText.getPaint().setAntiAlias(true);//抗锯齿
        findViewById(R.id.ll_bloodflicose_remind).setOnClickListener(this);

        drugRemindText = (TextView) findViewById(R.id.drug_remind);
        drugRemindStatusText = (TextView) findViewById(R.id.tv_drug_remind_status);
        drugRemindText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        drugRemindText.getPaint().setAntiAlias(true);//抗锯齿
        findViewById(R.id.rl_drug_remind).setOnClickListener(this);

        remindSwitch = (CheckBox) findViewById(R.id.rb_remind);
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //统计
                StatisticsUtil.statisticsOnEvent(RemindActivity.this, getString(R.string.bglu_rb_remind), "餐后两小时血糖提醒开关");
                // Counts down from the current countTime, which is either the full two hours or
                // the remainder restored by initData, and schedules the alarm with the same delay
                // so the notification matches the on-screen zero.
                if (isChecked) {
                    remindEnabled = true;
                    startCountDown(countTime, 1000);
                    scheduleAlarm("晴安", "小晴提醒您，到测糖时间了");
                } else {
                    // Unchecking puts the countdown back to the full two hours. alarmManager is
                    // null until scheduleAlarm has run in this instance, and once the countdown
                    // has finished, so the alarm then due is left to fire.
                    remindEnabled = false;
                    reset();
                    if (alarmManager != null) {
                        alarmManager.cancel(alarmPendingIntent);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void initData() {
        // Must be set before the restore below, because setChecked(true) runs the listener, and
        // the countdown ticks it starts write to this store.
        sharedPreferencesUtil = SharedPreferencesManager.getInstance()
                .getSharedPreferencesUtil(context, TAG);

        //存在剩余值并且剩余值大于0开启
        long time = sharedPreferencesUtil.read("countTime", 0L);
        if (0 != time) {
            long leaveTime = sharedPreferencesUtil.read("leaveTime", 0L);
            // Example: a saved value of 3,600,000 ms with leaveTime 1,200,000 ms ago gives
            // 2,400,000 ms, so the countdown and a new alarm start from 40 minutes.
            long timeRemain = time - (System.currentTimeMillis() - leaveTime);
            if (timeRemain > 0) {
                countTime = timeRemain;
                // Needs remindSwitch from initView; when this changes the state, the listener
                // calls startCountDown and scheduleAlarm.
                remindSwitch.setChecked(true);
            } else {
                // If the time ran out while the activity was away, the switch is forced off
                // instead of resuming.
                remindSwitch.setChecked(false);
            }

        }

        //绑定presenter
        presenter = new RemindPresenter(this, context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The leaveTime stamp saved here is what initData subtracts from to work out the time
        // spent away.
        if (remindEnabled) {
            sharedPreferencesUtil.save("countTime", countTime);
            sharedPreferencesUtil.save("leaveTime", System.currentTimeMillis());
        } else {
            sharedPreferencesUtil.clear();
        }
        // Stops the timer so no further ticks touch the views or preferences of this finished
        // activity.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    /**
     * Called when the switch turns off. It stops ticking without dropping the timer reference,
     * puts countTime back to two hours, shows progress 0 with the full-time text, and wipes the
     * saved state.
     */
    protected void reset() {
        if (null != countDownTimer) {
            countDownTimer.stop();
        }
        countTime = totalTime;
        progressView.setProgress(0);
        String text = CommonTimeUtil.formatTimeHour(countTime);
        progressView.setText(text);
        sharedPreferencesUtil.clear();
    }

    @Override
    public void setData(RemindBean remindBean) {
        hideProgressBar();
        if (remindBean == null) {
            return;
        }
        // Any value other than 1 or 2 is treated as having no plan, and nothing further is
        // fetched.
        sugarStatus = remindBean.getSugar_status();
        if (1 == sugarStatus) { //已开启
            // The reply to this request lands in setUserPlan.
            presenter.getUserPlan(planType);
            bloodGlucoseStatusText.setText("已开启");
            bloodGlucoseRemindText.setText("查看我的血糖监测方案");
        } else if (2 == sugarStatus) { //未开启
            presenter.getUserPlan(planType);
            bloodGlucoseStatusText.setText("未开启");
            bloodGlucoseRemindText.setText("设置我的血糖监测方案");
        } else { //暂无方案
            bloodGlucoseRemindText.setText("设置我的血糖监测方案");
            bloodGlucoseStatusText.setText("未开启");
        }
        //用药提醒
        if (1 == remindBean.getDrug_status()) {
            // Only a drug status of 1 counts as on; every other value shows the setup text.
            drugRemindStatusText.setText("已开启");
            drugRemindText.setText("查看我的用药提醒");
        } else {
            drugRemindStatusText.setText("未开启");
            drugRemindText.setText("设置我的用药提醒");
        }
    }

    @Override
    public void setUserPlan(BloodSugarPlanBean bloodSugarPlanBean) {
        // The maps are created fresh on each call, so a reply with an empty plan leaves them empty
        // rather than null.
        planByWeek = new HashMap<>();
        startTimeByPart = new HashMap<>();
        List<BloodSugarPlanBean.PlanBean> planData = bloodSugarPlanBean.getPlan();
        List<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();
        if (planData == null || planData.size() < 1) {
            return;
        }
        //将各个时间点数据放入集合
        for (BloodSugarPlanBean.PlanBean data :
                planData) {
            int week = data.getWeek();
            int part = data.getPart_of_day();
            String time = data.getStart_time();
            // Every plan is marked with remind 1, so the filter in the weekday loop keeps all of a
            // day's plans.
            data.setRemind(1);
            ArrayList<BloodSugarPlanBean.PlanBean> plans = new ArrayList<>();
            plans.add(data);
            // Here each week maps to only its last plan; the loop below replaces weeks 1 to 7 with
            // full lists, so these single-plan lists remain only for week values outside that
            // range.
            planByWeek.put(week, plans);
            startTimeByPart.put(part, time);
        }
        // Example: two plans with week 1 and one with week 3 give 1 mapped to both plans, 3 mapped
        // to its one plan, and empty lists for 2, 4, 5, 6 and 7.
        for (int i = 1; i < 8; i++) {
            ArrayList<BloodSugarPlanBean.PlanBean> strings = new ArrayList<>();
            for (BloodSugarPlanBean.PlanBean plan :
                    planData) {
                if (i == plan.getWeek() && 1 == plan.getRemind()) {
                    strings.add(plan);
                }
            }
            planByWeek.put(i, strings);

        }
    }

    private void scheduleAlarm(String title, String content) {
        CommonLog.e("remind", "发送通知的广播");
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        // The data URI takes part in intent matching, so PendingIntents for different titles stay
        // apart even though they share request code 0.
        intent.setData(Uri.parse(title));
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        // With flags 0, an existing matching PendingIntent is returned as it is, including its
        // extras.
        alarmPendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       // RTC_WAKEUP fires at wall-clock now plus the remaining time and wakes the device; set
       // replaces any earlier alarm for the same PendingIntent.
       alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + countTime, alarmPendingIntent);
    }

    /**
     * A zero or negative duration returns without starting, and the previous timer is left
     * running.
     */
    protected void startCountDown(long millisInFuture, int countDownInterval) {
        if (millisInFuture <= 0) {
            return;
        }
        // 确保上次的倒计时停止
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        countDownTimer = new MCountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Lowers the time by a fixed 1000 rather than using millisUntilFinished, which
                // matches the 1000 ms interval the listener passes. Example: the first tick takes
                // 7,200,000 to 7,199,000, so the progress becomes 7199.
                countTime -= 1000;
                progressView.setProgress((int) (countTime/1000));
                String text = CommonTimeUtil.formatTimeHour(countTime);
                progressView.setText(text);
                // The switch is read again on every tick, so what gets saved follows the switch's
                // current state.
                if (remindSwitch != null) remindEnabled = remindSwitch.isChecked();
                if (remindEnabled) {
                    // Saving every second leaves a remainder that can be restored even if the
                    // activity ends without onDestroy.
                    sharedPreferencesUtil.save("countTime", countTime);
                    sharedPreferencesUtil.save("leaveTime", System.currentTimeMillis());
                } else {
                    sharedPreferencesUtil.clear();
                }
            }

            @Override
            public void onFinish() {
                // The reference is cleared before the switch turns off, so the reset the listener
                // triggers finds no timer to stop.
                if (null != countDownTimer) {
                    countDownTimer.stop();
                }
                countDownTimer = null;
                remindEnabled = false;
                progressView.setProgress(0);
                progressView.setText("00:00:00");
                // Unchecking fires the listener, which resets the countdown to two hours and clears
                // the preferences. alarmManager is released first so the pending alarm still fires.
                alarmManager = null;
                remindSwitch.setChecked(false);
            }
        };
        countDownTimer.start();
    }

}

/*
 * Shows the sleep summary card on the home screen: the latest sleep duration and when it was
 * measured, a 12-hour trend chart, and a daily bedtime reminder. onViewCreated binds the views,
 * prepares the bottom-sheet time picker and wires the listeners, so the setter methods must run
 * only after it. The owner then pushes SleepAlarmBean, SleepHeadDBBean and SleepHistoryBean data
 * through the three setters, and each setter skips a bean equal to the one it last applied.
 * defaultHour and defaultMinute hold the chosen reminder time; the picker, the setters and the
 * listeners all read and write them, and they drive both the AlarmManager broadcast and the value
 * saved through the view model.
 */
package cn.garrotro.miao.module_home.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.garrotro.data.entity.PickerViewBean;
import cn.garrotro.data.entity.SleepAlarmBean;
import cn.garrotro.data.entity.SleepHeadDBBean;
import cn.garrotro.data.entity.SleepHistoryBean;
import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.sleepchart.BaseParms;
import cn.garrotro.miao.custom.sleepchart.LineChart;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.module_home.widget.SleepPickerView;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.sleep.SleepViewModule;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 睡眠头部
 *
 */
public class SleepHeadFragment extends Fragment {
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvTime;
    private TextView tvRecord;
    private TextView tvTrend;
    private View btnOk;
    private SleepPickerView timePicker;
    private View alarmEditView;
    private TextView tvHourEmpty;
    private TextView tvHeader;
    private LinearLayout llContent;
    private SleepAlarmBean sleepAlarmBean;
    private TextView tvAlarmTime;
    private SleepHistoryBean sleepHistoryBean;
    private CheckBox alarmCheckBox;
    private BottomSheetDialog timePickDialog;
    /**
     * Current reminder hour (0–23). It starts at 22:30 and is overwritten by picker scrolling and
     * by setSleepAlarmBean.
     */
    private int defaultHour = 22;
    private int defaultMinute = 30;
    /**
     * Fragment-scoped view model, created in onViewCreated; the checkbox and the OK button persist
     * the alarm through it.
     */
    private SleepViewModule viewModule;
    /**
     * Last beans applied by the setters, kept so that a repeated equal bean is ignored.
     */
    private SleepHeadDBBean sleepHeadDBBean;
    private FrameLayout graphContainer;
    private LineChart lineChart;

    public static SleepHeadFragment newInstance() {
        return new SleepHeadFragment();
    }

    /**
     * Kept so that cancelLocalNotification can rebuild a PendingIntent matching the one that was
     * scheduled.
     */
    private Intent intent = null;

    /**
     * 添加本地闹钟
     *
     * @param title   通知标题
     * @param message 通知内容
     */
    public void addLocalNotication(String title, String message) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        long nowTimeMillis = System.currentTimeMillis();
        //要闹钟指定的时间
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The zone is switched before the fields are set, so defaultHour:defaultMinute is read as
        // wall-clock time in GMT+8, not in the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
        calendar.set(Calendar.MINUTE, defaultMinute);

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If today's slot has already passed, the alarm moves to tomorrow. For example, at 23:00
        // with a 22:30 setting it fires at 22:30 the next day.
        if (nowTimeMillis > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }


        intent = new Intent();
        intent.setClass(getActivity(), AlarmReceiver.class);
        // The title becomes the intent data URI. PendingIntent matching compares data but ignores
        // extras, so cancelLocalNotification must use the same title to cancel this alarm.
        intent.setData(Uri.parse(title));
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        // Request code 0 with the same component and data makes each new schedule replace the
        // earlier one instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // On M and later the alarm fires even in Doze. On KitKat and later the exact alarms are
        // one-shot. Only the oldest branch repeats daily.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies every id that onViewCreated looks up, including the chart and the
        // alarm controls.
        return inflater.inflate(R.layout.home_fragment_sleep_head, container, false);
    }




    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvHeader = view.findViewById(R.id.tv1);
        llContent = view.findViewById(R.id.ll2);
        tvHour = view.findViewById(R.id.tv_hour);
        tvHourEmpty = view.findViewById(R.id.tv_hour_empty);
        tvMinute = view.findViewById(R.id.tv_min);
        tvTime = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        alarmEditView = view.findViewById(R.id.im_et_alarm);
        tvRecord = view.findViewById(R.id.tv_record);
        tvTrend = view.findViewById(R.id.tv_trend);
        graphContainer = view.findViewById(R.id.fr_graph);
        lineChart = view.findViewById(R.id.lc_sport_chart_fragment);

        tvAlarmTime = view.findViewById(R.id.tv_alarm_time);
        alarmCheckBox = view.findViewById(R.id.ck_alarm);


        CommonUtils.settingCommonNumberFonts(getActivity(), tvHour);
        CommonUtils.settingCommonNumberFonts(getActivity(), tvMinute);

        // The initial state shows no data until setSleepHeadDBBean supplies a record.
        tvTime.setText("");
        tvHourEmpty.setText("--");
        llContent.setVisibility(View.GONE);

        viewModule = new ViewModelProvider(SleepHeadFragment.this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(SleepViewModule.class);


        // The empty chart gets a 0–12 Y axis now. setSleepHistoryBean replaces these parameters
        // once data arrives.
        String[] resSleepValueArray = {"0", "12"};
        BaseParms parms = new BaseParms(getActivity());
        parms.setYData(Arrays.asList(resSleepValueArray));
        lineChart.setParms(parms);


        // Checking the box schedules the reminder and unchecking cancels it. Either way the state
        // is saved with status 1 for on or -1 for off.
        alarmCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addLocalNotication("睡眠管家", "睡眠管家提示您已到睡眠时间,请尽快休息呦~");
            } else {
                cancelLocalNotification();
            }

            int saveStatus = -1;
            if (alarmCheckBox.isChecked()) saveStatus = 1;

            // The time is saved as "HH:mm". For example, hour 7 and minute 5 become "07:05".
            viewModule.setAlarm(saveStatus, padZero(+defaultHour + "") + ":" + padZero(defaultMinute + ""));
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

        });

        tvAlarmTime.setOnClickListener(v -> {
            showTimePicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        alarmEditView.setOnClickListener(v -> {
            showTimePicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 跳转睡眠记录
        tvRecord.setOnClickListener(v -> {
            BrisaVanManager.getInstance().jumpTo("mjk://mp_sleep");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The picker view is inflated once and reused by the bottom sheet each time it is shown.
        View timePickerView = View.inflate(getActivity(), R.layout.home_pop_timepick, null);
        timePicker = timePickerView.findViewById(R.id.timeSelect);
        btnOk = timePickerView.findViewById(R.id.btnOk);

        // The wheels start at the current defaults, which are 22 and 30 unless a bean changed them
        // first.
        timePicker.setDefault_postion(defaultHour);
        timePicker.setDefault_postion2(defaultMinute);


        // Confirming reschedules the alarm even when the checkbox is off, then shows and saves the
        // new time with the checkbox's current status.
        btnOk.setOnClickListener(v -> {
            addLocalNotication("睡眠管家", "睡眠管家提示您已到睡眠时间,请尽快休息呦~");
            tvAlarmTime.setText(padZero(defaultHour + "") + ":" + padZero(defaultMinute + ""));
            timePickDialog.dismiss();
            int saveStatus = -1;
            if (alarmCheckBox.isChecked()) saveStatus = 1;


            viewModule.setAlarm(saveStatus, padZero(defaultHour + "") + ":" + padZero(defaultMinute + ""));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        PickerViewBean pickerViewBean = createPickerBean();


        List<String> hours = pickerViewBean.getHours();
        List<String> minutes = pickerViewBean.getMinutes();


        timePicker.setDataList(hours).setDataList2(minutes).init();
        // Scrolling writes straight into defaultHour and defaultMinute, so a time that was
        // scrolled but not confirmed is still used by the next add or save.
        timePicker.setOnItemSelectListener(selectedHour -> defaultHour = selectedHour, selectedMinute -> defaultMinute = selectedMinute);


        timePickDialog = new BottomSheetDialog(getActivity());
        timePickDialog.setContentView(timePickerView);


        // The header, the content row and the time label share one listener that opens sleep
        // history.
        View.OnClickListener pageSkipListener = v -> {
            ModuleJumpUtil_New.toJump(getContext(), "mjk://mp_sleep_history");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        tvHeader.setOnClickListener(pageSkipListener);
        llContent.setOnClickListener(pageSkipListener);
        tvTime.setOnClickListener(pageSkipListener);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }



    public void setSleepAlarmBean(SleepAlarmBean bean) {

        // The bean is skipped if the fragment is detached or the bean equals the last one applied.
        if (isDetached() || bean.equals(sleepAlarmBean)) {
            return;
        }

        if (bean.getAlarm_time() != null) {
            String alarmTime = bean.getAlarm_time();
            String[] timeArrays = {""};
            // A time such as "21:45" splits into hour 21 and minute 45, which become the new
            // defaults.
            if (alarmTime.contains(":")) timeArrays = alarmTime.split(":");
            defaultHour = Integer.parseInt(timeArrays[0]);
            defaultMinute = Integer.parseInt(timeArrays[1]);
            tvAlarmTime.setText(alarmTime);
        }

        // setChecked fires the checkbox listener only when the state actually changes. When it
        // fires, the listener also schedules or cancels the alarm and calls setAlarm.
        if (bean.getSwitch_status() == 1) {
            alarmCheckBox.setChecked(true);
            addLocalNotication("睡眠管家", "睡眠管家提示您已到睡眠时间,请尽快休息呦~");
        } else {
            alarmCheckBox.setChecked(false);
            cancelLocalNotification();
        }

        this.sleepAlarmBean = bean;
    }


    public void setSleepHeadDBBean(SleepHeadDBBean bean) {

        if (isDetached() || bean.equals(sleepHeadDBBean)) {
            return;
        }

        int showTime;
        String isShowToday;
        // A value of 0 means there is no record, so the placeholders are shown.
        if (bean.getValue() != 0) {

            showTime = Integer.valueOf(bean.getValue());
            // The value is in seconds. For example, 27000 gives 27000/3600 = 7 hours and
            // (27000%3600)/60 = 30 minutes.
            int hour = showTime / 3600;
            int min = (showTime % 3600) / 60;
            tvHour.setText(String.valueOf(hour));
            tvMinute.setText(String.valueOf(min));

            String time = bean.getMeasure_time() + "";
            String temp = CommonTimeUtil.getTime2(time, "yyyy/MM/dd");
            String now = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");
            // Both strings are formatted as "yyyy/MM/dd", so equality means today and a matching
            // first four characters means the same year.
            if (temp.equals(now)) {
                isShowToday = CommonTimeUtil.getTime2(time, "HH:mm");
                tvTime.setText("今天 " + isShowToday);
            } else if (temp.substring(0, 4).equals(now.substring(0, 4))) {
                isShowToday = CommonTimeUtil.getTime2(time, "MM/dd HH:mm");
                tvTime.setText(isShowToday);
            } else {
                isShowToday = CommonTimeUtil.getTime2(time, "yyyy/MM/dd HH:mm");
                tvTime.setText(isShowToday);
            }


            tvHourEmpty.setText("");
            llContent.setVisibility(View.VISIBLE);
        } else {
            tvHourEmpty.setText("--");
            llContent.setVisibility(View.GONE);
            tvHour.setText("--");
            tvMinute.setText("--");
            tvTime.setText(CommonTimeUtil.getCurrentTime("yyyy/MM/dd"));
        }

        this.sleepHeadDBBean = bean;
    }

    public void setSleepHistoryBean(SleepHistoryBean bean) {
        if (isDetached() || bean.equals(sleepHistoryBean)) {
            return;
        }
        // A null list hides the chart and the trend label. An empty list still shows both, with no
        // points.
        List<SleepHistoryItem> list = bean.getData();
        //异常情况直接返回
        if (list == null) {
            graphContainer.setVisibility(View.GONE);
            tvTrend.setVisibility(View.GONE);
            return;
        }
        graphContainer.setVisibility(View.VISIBLE);
        tvTrend.setVisibility(View.VISIBLE);
        List<String> xLines = new ArrayList<>();

        // Each X label drops the first five characters of the item's date_time.
        for (int i = 0; i < list.size(); i++) {
            xLines.add(list.get(i).getDate_time().substring(5));
        }


        // The chart takes series keyed by index. Here there is a single series under key 0.
        HashMap<Integer, List<SleepHistoryItem>> datas = new HashMap<>();
        datas.put(0, list);


        String[] resSleepValueArray = {"0", "12"};
        BaseParms parms = new BaseParms(getContext());
        parms.setOnlyShowDuration(true);
        parms.setYData(Arrays.asList(resSleepValueArray));
        parms.setXData(xLines);
        parms.setYMinValue(0f);
        parms.setYMaxValue(12);
        parms.setHasTouchEvent(false);
        // These two hex colors are passed to the chart as its line colors.
        String[] colorArrays = {"#12b9f6", "#987de6"};
        parms.setLineColor(colorArrays);
        parms.setHasDefaultClick(false);

        lineChart.setParms(parms);
        // Parameters are set before the data so that the chart draws with the new axes.
        lineChart.setmDatas(datas);
        this.sleepHistoryBean = bean;
    }

    /**
     * Only valid after onViewCreated has created timePickDialog.
     */
    public void showTimePicker() {
        timePickDialog.show();
    }


    /**
     * Builds the wheel contents: hours "00".."23" and minutes "00".."59", each zero-padded to two
     * digits.
     */
    PickerViewBean createPickerBean() {
        PickerViewBean pickerBean = new PickerViewBean();
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            hours.add(padZero(i + ""));
        }
        List<String> minutes = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            minutes.add(padZero(i + ""));
        }

        pickerBean.setHours(hours);
        pickerBean.setMinutes(minutes);

        pickerBean.setHourDefaultPosition(21);
        pickerBean.setMinuteDefaultPosition(29);

        return pickerBean;
    }

    /**
     * 取消提醒
     */
    private void cancelLocalNotification() {

        // Without a prior schedule in this instance, an equivalent intent is rebuilt with the same
        // component and the same data as the title that addLocalNotication is called with, so the
        // cancel still matches.
        if (intent == null) {
            intent = new Intent(getContext(), AlarmReceiver.class);
            intent.setData(Uri.parse("睡眠管家"));
        }
        // Same request code and matching intent, so this resolves to the scheduled PendingIntent
        // that AlarmManager cancels.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);

    }

    /**
     * Pads only one-character strings: "7" becomes "07", while "12" is returned unchanged.
     */
    private String padZero(String time) {
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

    /**
     * The lifecycle overrides forward visibility changes to the analytics helper after calling
     * super.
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

/*
 * Screen for entering one night of sleep by hand. It shows the sleep state options in a
 * three-column grid and tracks the bed time, wake time, their days and the duration from the
 * TimeSelect widget. On submit it first asks InputPresnet whether the period overlaps saved data;
 * an overlap needs a confirming dialog before submitSleepData uploads, otherwise the upload
 * follows at once. A successful upload stores a flag in shared preferences and closes the screen.
 */
package cn.garrotro.miao.sleep;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BedTimeBean;
import cn.garrotro.data.entity.NeedJudgeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UploadSleepBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.module_home.widget.TimeSelect;
import cn.garrotro.miao.sleep.adapter.InputSleepStateAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SleepInputActivity extends MiaoActivity implements IInputContract.IInputView {


    private RecyclerView sleepStateList;
    private Button submitButton;
    private Context appContext;

    private IInputContract.IInputPresent presenter;
    private List<BedTimeBean> bedTimeBeans;
    private InputSleepStateAdapter sleepStateAdapter;

    private TimeSelect timeSelect;
    private TextView durationView;
    /**
     * Defaults describe a 22:30 to 07:00 night of eight hours thirty minutes and stay in use until
     * the user moves the time selector.
     */
    private String hours = "8";
    private String minutes = "30";
    private String dateFormat = "yyyy-MM-dd";
    private String startDay = "";
    private String bedTime = "22:30:00";
    private String endDay = "";
    private String wakeTime = "07:00:00";
    private String durationText = "08:30";
    /**
     * Evaluated once at construction, so the record's date_time is the day the screen opened, as
     * yyyy-MM-dd.
     */
    private String currentDate = CommonTimeUtil.getCurrentTime(dateFormat);

    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.home_sleep_activity_input;
    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void initData() {
        // Relies on sleepStateList and timeSelect having been bound by bindViews in initView, so
        // initView must run first. The adapter starts empty until onSleepStateBack fills it.
        bedTimeBeans = new ArrayList<>();
        sleepStateAdapter = new InputSleepStateAdapter(bedTimeBeans);
        sleepStateList.setAdapter(sleepStateAdapter);
        presenter = new InputPresnet(context);
        presenter.attachView(this);
        // Delivers the options through onSleepStateBack when the view is attached.
        presenter.getSleepStateInfo();
        timeSelect.setOnTimeChangeListener(new TimeSelect.OnTimeChangeListener() {
            @Override
            public void onStartAndEndDay(long startday, long endday) {
                // Both day values become yyyy-MM-dd strings; initView sets their first values from
                // the widget.
                startDay = CommonTimeUtil.getTime2(startday + "", dateFormat);
                endDay = CommonTimeUtil.getTime2(endday + "", dateFormat);
                CommonLog.e(TAG, "start:" + startDay + "end:" + endDay);
            }

            @Override
            public void onTimeChange(String startS, String endS, String duration) {
                // Adding ":00" gives the seconds part used when each time is joined to its day, as
                // in the default "22:30:00".
                bedTime = startS + ":00";
                wakeTime = endS + ":00";
                durationText = duration;

                // duration must contain a colon; without one split[1] throws.
                String[] split = duration.split(":");
                hours = split[0];
                minutes = split[1];
                String textHour = hours + "小时" + minutes + "分钟";
                Spannable spannableString = new SpannableString(textHour);
                // For "8小时30分钟", indexOf("小") is 1, so the first span enlarges "8" to 25dp;
                // indexOf("时")+1 is 3 and indexOf("分") is 4, so the second enlarges "30".
                spannableString.setSpan(new AbsoluteSizeSpan(25, true), 0, textHour.indexOf("小"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(25, true), textHour.indexOf("时") + 1, textHour.indexOf("分"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                durationView.setText(spannableString);
                CommonLog.e(TAG, "startS:" + startS + "endS:" + endS + "duration:" + duration);
            }
        });
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        appContext = getApplicationContext();
        setHeaderTitleName("手动录入");
        bindViews();
        startDay = CommonTimeUtil.getTime2(timeSelect.getStartDayMill() + "", dateFormat);
        endDay = CommonTimeUtil.getTime2(timeSelect.getEndDayMill() + "", dateFormat);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        sleepStateList.setLayoutManager(gridLayoutManager);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData created the presenter; detach cancels
        // pending requests and drops the view.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onError(int code, String errdo) {
        // Shows the same network toast whatever the code or message.
        MToast.showNetToast();
    }

    @Override
    public void onJudgeFinish(boolean needPwd) {
        // needPwd is true when the check returned status 1; cancelling leaves the screen open with
        // nothing uploaded.
        if (needPwd) {
            CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "提示",
                    "手动输入的睡眠数据与已保存的数据有重叠，是否确认要覆盖已保存的记录", null);
            builder.setCanCancel(false).setPositiveButton("确定", (dialog, which) -> {
                submitSleepData();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }).setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
            builder.create().show();
        } else {
            submitSleepData();

        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // Only the submit button is handled here.
        if (v.getId() == R.id.btnSubmit) {
            if (CommonNetUtil.chackNetStatus(appContext)) {
                StatisticsUtil.statisticsOnEvent(appContext, getString(R.string.sleep_more_input_save), "手动录入页面点击保存按钮");
                NeedJudgeBean needJudgeBean = new NeedJudgeBean();
                // The same day and time pairs go into end_at and start_at here and in
                // submitSleepData, so the duplicate check covers exactly the period that is
                // uploaded.
                needJudgeBean.setEnd_at(startDay + " " + bedTime);
                needJudgeBean.setStart_at(endDay + " " + wakeTime);
                needJudgeBean.setDate_time(currentDate);
                presenter.judgeDataDuplication(needJudgeBean);

                CommonLog.e(TAG, "selectState:" + sleepStateAdapter.getSleepState());

            } else {
                MToast.showNetToast();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "手动录入页面";
        super.onResume();
    }

    @Override
    public void onSleepStateBack(List<BedTimeBean> results) {
        // Null leaves the current list as it is.
        if (results == null) return;
        bedTimeBeans.clear();
        bedTimeBeans.addAll(results);
        sleepStateAdapter.setList(bedTimeBeans);
        sleepStateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFinish(StatusBean statusBean) {
        MToast.showToast("手动录入成功");
        // Called for any StatusBean the upload returns, without checking its status; the stored
        // flag stays true after this screen finishes.
        SharedPreferencesManager.getInstance().getSharedPreferencesUtil(appContext, "sleep_input_save").save(
                "sleep_input_save",
                true);
        finish();
    }

    @Override
    public void showLoding(String s) {

    }

    private void submitSleepData() {
        UploadSleepBean bean = new UploadSleepBean();
        bean.setDate_time(currentDate);
        // Bedtime status and dream status both take the adapter's selection.
        bean.setBedtime_status(sleepStateAdapter.getSleepState());
        bean.setStart_at(endDay + " " + wakeTime);
        bean.setEnd_at(startDay + " " + bedTime);
        // Source and device fields are fixed at "-2" for records entered on this screen.
        bean.setData_source("-2");
        bean.setDevice_sn("-2");
        bean.setDevice_no("-2");
        bean.setDream_status(sleepStateAdapter.getSleepState());
        String[] split = durationText.split(":");
        // Converts "HH:MM" to seconds: "08:30" gives 8*3600 = 28800 plus 30*60 = 1800, sent as
        // "30600". The integer sum is computed before the string join because + is evaluated left
        // to right.
        int hourDuration = Integer.parseInt(split[0]) * 60 * 60;
        int minsDuration = Integer.parseInt(split[1]) * 60;
        String duration = hourDuration + minsDuration + "";

        bean.setDuration(duration);
        CommonLog.e(TAG, "mDuration:" + duration);
        presenter.uploadSleepData(bean);

    }

    private void bindViews() {
        submitButton = (Button) getViewById(R.id.btnSubmit);
        durationView = (TextView) getViewById(R.id.tvDuration);
        timeSelect = (TimeSelect) getViewById(R.id.timeSelect);
        sleepStateList = (RecyclerView) getViewById(R.id.rvSleepState);
        submitButton.setOnClickListener(this);
    }
}

/*
 * Wraps the sleep home calendar: it forwards clicks on past or current days to a listener and asks
 * the presenter for sleep data covering the shown month. initView must run first, since it finds
 * the calendar view and creates the date formatter; initData then stores the presenter and loads
 * from the first of the shown month to today. Results come back through
 * onSportHistoryDataCallback, which hands the day list to the calendar.
 */
package cn.garrotro.miao.plus.vp.sleep.main;

import android.content.Context;

import cn.garrotro.data.entity.MPSleepHaveBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.calendar.CustomCalenderView;
import cn.garrotro.miao.custom.calendar.DrawCalendar;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 睡眠首页日历封装类
 */
public class MPSleepCalenderClass implements DrawCalendar.OnItemClickListener, CustomCalenderView.CalenderMonthSwitchListener {


    private OnSleepCalenderClickListener onSleepCalenderClickListener;

    private CustomCalenderView customCalenderView;
    private SimpleDateFormat df;
    /**
     * Last clicked day as yyyy-MM-dd; refresh does nothing until a day has been clicked.
     */
    private String tvDate;
    private Context context;
    private MPSleepMainPresenter presenter;


    @Override
    public void OnItemClick(Date date, Date downDate, Date upDate, boolean isClickLastMonth) {

    }

    @Override
    public void OnItemClick(Date downDate, Date upDate, Date clickdate) {
        // tvDate is recorded even when the clicked day is in the future and rejected below.
        tvDate = df.format(clickdate);
        //如果选择时间大于当前时间
        if (clickdate.getTime() - System.currentTimeMillis() > 0) {
            MToast.showToast("亲你太超前了");
        } else if (onSleepCalenderClickListener != null) {
            onSleepCalenderClickListener.onCalenderClick(CommonTimeUtil.fomateTime(clickdate.getTime(), "yyyy-MM-dd"));
        }

    }


    /**
     * 日历切换月份
     */

    @Override
    public void calenderMonthSwitch(String currentlMonth) {
        // The range ends today for the current month and on the last day for any other month, so
        // the current month never asks for days after today.
        String dateStr = customCalenderView.getYearAndmonth();
        dateStr = makeDate2(dateStr);
        String startstr = "";
        String endstr = "";
        if (dateStr.equals(CommonTimeUtil.getTodayDate().substring(0, 7))) { //当前月加载到今天
            startstr = dateStr + "-01";
            endstr = CommonTimeUtil.getTodayDate();
        } else {//其他月加载到最后一天
            startstr = dateStr + "-01";
            endstr = CustomCalenderView.getLastDayOfMonth(dateStr.split("-")[0], dateStr.split("-")[1]);
        }
        loadSleepData(startstr, endstr);
    }

    /**
     * Pads a one-digit month with a zero, so month "5" becomes "05", letting the result match the
     * first seven characters of today's date and join cleanly with "-01".
     */
    public String makeDate2(String date) {

        String result1 = date.split("-")[0] + "-";
        String monthStr = date.split("-")[1];
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        result1 += monthStr;

        return result1;

    }


    public OnSleepCalenderClickListener getSleepChartClickListener() {
        return onSleepCalenderClickListener;
    }


    public void initData(MPSleepMainPresenter presenter) {
        this.presenter = presenter;
        String dateStr = customCalenderView.getYearAndmonth();
        dateStr = makeDate2(dateStr);
        String startstr = dateStr + "-01";
        String endstr = CommonTimeUtil.getTodayDate();
        loadSleepData(startstr, endstr);


    }

    public void initView(MiaoFragment fragment) {
        this.context = fragment.getContext();
        df = new SimpleDateFormat("yyyy-MM-dd");
        //日历
        customCalenderView = (CustomCalenderView) fragment.getViewById(R.id.ccv_fragment_sleep_main);

        customCalenderView.setOnItemClickListener(this);
        customCalenderView.setCalenderMonthSwitchListener(this);
    }


    public void onSportHistoryDataCallback(MPSleepHaveBean data) {
        if (data != null) {
            customCalenderView.setClalendarData(data.getList());
        }
    }


    public void refresh() {
        // Reloads from the first of the shown month up to today rather than to the month's end,
        // and only once a day has been clicked and a presenter is attached.
        if (tvDate != null && presenter != null) {
            String dateStr = customCalenderView.getYearAndmonth();
            dateStr = makeDate2(dateStr);
            String startstr = dateStr + "-01";
            String endstr = CommonTimeUtil.getTodayDate();
            loadSleepData(startstr, endstr);
        }
    }

    public void setSleepCalenderClickListener(OnSleepCalenderClickListener onSleepCalenderClickListener) {
        this.onSleepCalenderClickListener = onSleepCalenderClickListener;
    }

    private void loadSleepData(String beginDate, String endDate) {
        // Calls made before initData are dropped, because the presenter is still null.
        if (presenter != null) {
            presenter.loadDateList(beginDate, endDate);
        }
    }


    /**
     * 睡眠日历单条点击监听
     */
    public interface OnSleepCalenderClickListener {
        void onCalenderClick(String dateStr);
    }


}

/*
 * Helper that runs the sport calendar for a fragment. initView binds the CustomCalenderView and
 * registers this object for day clicks and month switches, so it must run before initData and
 * refresh, which read the calendar. initData keeps the presenter and requests history from the
 * first day of the displayed month to today, the presenter hands the items to
 * onSportHistoryDataCallback, and their dates are marked on the calendar. A click on a day that is
 * not in the future is passed on as a yyyy-MM-dd string through OnCalenderClickListener.
 */
package cn.garrotro.miao.plus.vp.sport.main;

import android.content.Context;

import cn.garrotro.data.entity.MPSportHistoryItem;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.calendar.CustomCalenderView;
import cn.garrotro.miao.custom.calendar.DrawCalendar;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MPSportCalenderClass implements DrawCalendar.OnItemClickListener, CustomCalenderView.CalenderMonthSwitchListener {

    private Context context;
    private MPSportHistoryPresenter presenter;
    private ArrayList<MPSportHistoryItem> historyItems;
    private CustomCalenderView calendarView;
    private SimpleDateFormat dateFormat;
    private OnCalenderClickListener clickListener;
    /**
     * Set by the first day click and never cleared; refresh does nothing until it is set.
     */
    private String selectedDate;

    //------------------------------------初始化以及业务方法------------------------------------//

    public void initView(MiaoFragment thisView) {
        context = thisView.getContext();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendarView = (CustomCalenderView) thisView.getViewById(R.id.ccv_fragment_sport_main);
        calendarView.setOnItemClickListener(this);
        calendarView.setCalenderMonthSwitchListener(this);
    }

    public void refresh() {
        if (selectedDate != null && presenter != null) {
            // Same range as initData: the displayed month's first day through today's date.
            String startDate = makeDate2(calendarView.getYearAndmonth()) + "-01";
            String endDate = CommonTimeUtil.getTodayDate();
            requestHistory(startDate, endDate);
        }
    }

    public void initData(MPSportHistoryPresenter presenter) {
        this.presenter = presenter;
        // makeDate2 pads the month to two digits before "-01" is appended to form the start date.
        String startDate = makeDate2(calendarView.getYearAndmonth()) + "-01";
        String endDate = CommonTimeUtil.getTodayDate();
        requestHistory(startDate, endDate);
    }

    public void onSportHistoryDataCallback(ArrayList<MPSportHistoryItem> historyItems) {
        // A null list is ignored, so the marks already on the calendar stay.
        if (historyItems != null) {
            this.historyItems = historyItems;
            ArrayList<String> dayList = new ArrayList<>();
            // Only the date_time of each item is passed to the calendar, in list order.
            for (int i = 0; i < this.historyItems.size(); i++) {
                dayList.add(this.historyItems.get(i).getDate_time());
            }
            calendarView.setClalendarData(dayList);
        }
    }

    private void requestHistory(String startDate, String endDate) {
        if (presenter != null) {
            presenter.loadHistoryRange(startDate, endDate);
        }
    }

    //------------------------------------处理数据以及事件回调------------------------------------//

    private String padTwoDigits(String date) {
        // Only one-character strings are padded, for example "3" becomes "03" while "11" is
        // returned unchanged.
        if (date.length() == 1) {
            return "0" + date;
        }
        return date;
    }

    public String makeDate2(String calenderDate) {
        // Expects at least one "-" in the input; only the first two parts are used, and the month
        // part is padded.
        String[] calenderDates = calenderDate.split("-");
        return calenderDates[0] + "-" + padTwoDigits(calenderDates[1]);
    }

    /**************************
     * 点击某一天的回调
     */
    @Override
    public void OnItemClick(Date startDate, Date endDate, Date chooseDate, boolean isClick) {

    }

    /**************************
     * 点击某一天的回调
     */
    @Override
    public void OnItemClick(Date startDate, Date endDate, Date clickDate) {
        // Recorded before the future check, so a future click also makes refresh active.
        selectedDate = dateFormat.format(clickDate);
        // A day whose start time is later than now counts as future: it shows a toast and the
        // listener is not called.
        if (clickDate.getTime()-System.currentTimeMillis()>0){
            MToast.showToast("亲你太超前了");
        }else{
            if (clickListener != null) {
                // The listener receives the day formatted again as yyyy-MM-dd by CommonTimeUtil.
                clickListener.onClick(CommonTimeUtil.fomateTime(clickDate.getTime(), "yyyy-MM-dd"));
            }
        }

    }

    /**************************** 日历切换按月回调 ****************************/
    @Override
    public void calenderMonthSwitch(String dateTime) {
        // The incoming value is replaced by the year and month the calendar now displays.
        dateTime = makeDate2(calendarView.getYearAndmonth());
        String startDate = dateTime + "-01";
        String endDate;
        // Compared with the first seven characters of today's date string; the current month ends
        // at today, any other month at the day from getLastDayOfMonth.
        if (dateTime.equals(CommonTimeUtil.getTodayDate().substring(0, 7))) {
            endDate = CommonTimeUtil.getTodayDate();
        } else {
            endDate = CustomCalenderView.getLastDayOfMonth(dateTime.split("-")[0], dateTime.split("-")[1]);
        }
        requestHistory(startDate, endDate);
    }

    //------------------------------------操作外部的Click事件------------------------------------//

    public OnCalenderClickListener getOnCalenderClickListener() {
        return clickListener;
    }

    public void setOnCalenderClickListener(OnCalenderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCalenderClickListener {

        void onClick(String dataTime);
    }
}

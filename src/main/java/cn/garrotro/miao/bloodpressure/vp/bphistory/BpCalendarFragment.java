/*
 * Shows a month calendar for blood-pressure history, with left and right arrows to page months;
 * paging right stops at the current month. initView builds the calendar, and initData reads it, so
 * initView must run first. initData then lets the base class create the presenter and requests six
 * months of history. setHistoryList passes each record's date_time to the calendar. Tapping a day
 * that is not in the future sends it as a yyyy-MM-dd string to the DateBack listener, so that
 * listener must be set before a day is tapped.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.DrawCalendar;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BpCalendarFragment extends BpHistoryFragment implements DrawCalendar.OnItemClickListener {

    private TextView dateText;
    private SimpleDateFormat dateFormat;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private DrawCalendar calendar;
    /**
     * Receives the tapped day. Assigned only through setDateBackListener and called without a null
     * check in OnItemClick.
     */
    private DateBack dateBack;
    private ArrayList<String> dateList;


    /**
     * Prefixes a one-character string with "0", so "3" becomes "03". A string such as "12" is
     * returned unchanged.
     */
    private String padZero(String source) {
        return source.length()==1?"0"+source:source;
    }
    /**
     * 获取一个月的最后一天的日期
     * @param year    年份
     * @param month   月份（1-12）
     * @return     String 是字符串类型的时间
     */
    public static String getLastDayOfMonth(String year,String month) {
        // The day is set to 1 before the year and month change, so a current day such as 31 cannot
        // push the date into the next month when a shorter month is chosen. month is 1-12 and is
        // shifted to Calendar's 0-11. Non-numeric input makes Integer.parseInt throw. For February
        // of a leap year, getActualMaximum gives 29, so the result ends in "-02-29".
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        //设置年份
        cal.set(Calendar.YEAR,Integer.parseInt(year));
        //设置月份
        cal.set(Calendar.MONTH, Integer.parseInt(month)-1);
        //获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    @Override
    public void initData() {
        // Creates the presenter in the base class. It must come before loadHistory, which calls
        // presenter.
        super.initData();
        //当前的年份-月份
        makeDate2(calendar.getYearAndmonth());
        loadHistory();
    }

    private void loadHistory() {
        // Always asks for the same window, period "MONTH" with period_num 6, whatever month is on
        // screen. The reply arrives in setHistoryList.
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("period", "MONTH");
            put("period_num", 6);
        }};
        presenter.getHistoryList(params);
    }

    @Override
    public void initView() {
        super.initView();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateText = (TextView) baseView.findViewById(R.id.tv_date);
        leftArrow = (ImageView) baseView.findViewById(R.id.iv_left);
        rightArrow = (ImageView) baseView.findViewById(R.id.iv_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        calendar = (DrawCalendar) baseView.findViewById(R.id.cale);
        calendar.setSelectMore(false); //单选
        calendar.setOnItemClickListener(this);
        dateText.setText(CommonTimeUtil.getTodayMonth());
        // The "yyyy-M" pattern gives an unpadded month such as "-3", which is split into the year
        // and month passed to the calendar.
        String yearAndMonth = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyy-M");
        calendar.setYearAndMonth(yearAndMonth.split("-")[0],yearAndMonth.split("-")[1]);
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        // The cast needs the calendar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) calendar.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = screenWidth;// 控件的宽设为屏幕宽度
        linearParams.height = screenWidth/2;// 控件的高设为屏幕宽度的一半
        calendar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

    }

    @Override
    public void OnItemClick(Date downDate, Date upDate, Date clickDate) {
        dateFormat.format(clickDate);

        // A clicked date whose timestamp is after the current moment shows a toast and is not
        // reported to the listener.
        if(clickDate.getTime()-System.currentTimeMillis()>0){
            MToast.showToast("亲你太超前了");
        }else {
            // Formats with a fresh yyyy-MM-dd formatter, which is the string the host activity
            // receives.
            String currentData = new SimpleDateFormat("yyyy-MM-dd").format(clickDate);
            //  接口回调
            dateBack.dateCallBack(currentData);
        }
    }

    @Override
    public void OnItemClick(Date downDate, Date upDate, Date clickDate, boolean islongClick) {
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.fragment_calender_layout;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_right) {
            //不能选到当前月之后
            if (makeDate(calendar.getYearAndmonth()).compareTo(CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyyMM")) < 0) {
                calendar.clickRightMonth();
                // After paging, reads the calendar's new month, shows it zero-padded in the header
                // and applies it back to the calendar.
                String yearAndMonth = calendar.getYearAndmonth();
                String year1 = yearAndMonth.split("-")[0];
                String month1 = yearAndMonth.split("-")[1];
                dateText.setText(year1 + "-" + padZero(month1));
                calendar.setYearAndMonth(year1,month1);
                //  下一个月加载数据
                //  1.获取当前年月
                //当前的年份-月份
                String yearAndMonth1 = makeDate2(calendar.getYearAndmonth());
                //当前月的的最后一天
                String dateTime = yearAndMonth1.equals(CommonTimeUtil.getTodayDate().substring(0, 7)) ?
                        CommonTimeUtil.getTodayDate() :
                        getLastDayOfMonth(yearAndMonth1.split("-")[0], yearAndMonth1.split("-")[1]);
                // Reloads the same six-month window. It is not tied to the month now shown.
                loadHistory();
            }
        } else if (id == R.id.iv_left) {
            // The left arrow has no lower bound, unlike the right arrow.
            calendar.clickLeftMonth();
            String yearAndMonth = calendar.getYearAndmonth();
            String year = yearAndMonth.split("-")[0];
            String month = yearAndMonth.split("-")[1];
            dateText.setText(year + "-" + padZero(month));
            calendar.setYearAndMonth(year,month);
            loadHistory();
        }
        // Click tracking runs for every click, including a right-arrow click that was blocked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 把“年-月”转成“年月”，月份补足两位
     * @param source 年-月
     */
    public String makeDate(String source) {
        // Turns "yyyy-M" into "yyyyMM", so "-3" becomes "03". Input without a "-" makes s[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] s = source.split("-");
        return s[0] + padZero(s[1]);
    }

    /**
     * Same as makeDate but keeps the hyphen, giving "yyyy-MM".
     */
    public String makeDate2(String source) {
        String[] s = source.split("-");
        return s[0] + "-" + padZero(s[1]);
    }

    /**
     * Implemented by the hosting activity. Despite the parameter name, it receives a full
     * yyyy-MM-dd day from OnItemClick.
     */
    interface DateBack {
        void dateCallBack(String month);
    }

    public void setDateBackListener(DateBack back) {
        dateBack = back;
    }


    @Override
    public void setHistoryList(List<BpHistoryBean> historyList) {
        CommonLog.e("huang", "CalendarFragment出现");
        // A null or empty history list still sends an empty list to the calendar.
        ArrayList<String> dateList = new ArrayList<>();
        if (historyList != null && historyList.size() > 0)
            for (BpHistoryBean bean : historyList)
                dateList.add(bean.getDate_time());
        calendar.setDatelist(dateList);
    }

}

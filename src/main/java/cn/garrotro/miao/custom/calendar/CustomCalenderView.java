/*
 * Wraps a DrawCalendar grid with a month header and left and right arrows, keeping the header
 * text, the grid's shown month and its stored year and month strings in step. An arrow click moves
 * the grid one month, rewrites the header as yyyy-MM, stores the new year and month back into the
 * grid, then tells the month-switch listener. Day taps come back from the grid through the
 * OnItemClick overloads and are relayed to the item listener set from outside. After inflation the
 * grid is set to single selection with no days after today; setCalenderSelectMore switches it to
 * range selection.
 */
package cn.garrotro.miao.custom.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义日历控件
 */

public class CustomCalenderView extends LinearLayout implements View.OnClickListener,DrawCalendar.OnItemClickListener {
    //左箭头
    protected ImageView leftArrow;
    //右箭头
    protected ImageView rightArrow;
    //时间
    protected TextView dateText;
    protected LinearLayout dateLayout;
    //日历
    protected DrawCalendar calendar;

    /**
     * Receives the grid's taps as relayed by both OnItemClick overloads; while null, taps are
     * dropped.
     */
    protected DrawCalendar.OnItemClickListener itemClickListener;

    /**
     * 用于时间的转化格式 yyyy-MM-dd
     */
    private SimpleDateFormat dateFormat;


    private CalenderMonthSwitchListener monthSwitchListener;

    /**
     * 对应的月日进行两位数处理
     *
     * @param string
     * @return
     */
    private String padTwoDigits(String string) {
        // Only a one-character value gets a leading zero: "3" becomes "03" and "12" stays as it
        // is.
        if (string.length() == 1) {
            return "0" + string;
        } else {
            return string;
        }
    }

    private Context getAppContext() {
        return getContext().getApplicationContext();
    }


    /**
     * Inflation must come before initView, whose findViewById calls need the inflated children,
     * and initView before initData, which writes into dateText and calendar.
     */
    public CustomCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载自定义的xml布局文件
        LayoutInflater.from(context).inflate(R.layout.custom_view_calender, this);
        initView();
        initData();
    }

    /**
     * 某个月的最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static String getLastDayOfMonth(String year, String month) {
        // Day is set to 1 before year and month so the month change cannot roll over from a day
        // such as 31. For year "2024" and month "2" the maximum is 29, giving 2024-02-29. The
        // month is 1-based here and is shifted to Calendar's 0-based value; non-numeric input
        // throws NumberFormatException.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        //设置年份
        cal.set(Calendar.YEAR, Integer.parseInt(year));
        //设置月份
        cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        //获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDayOfMonth = sdf.format(cal.getTime());
        return lastDayOfMonth;
    }

    @Override
    public void OnItemClick(Date startDate, Date endDate, Date clickContainer) {
        if (null != itemClickListener) {
            itemClickListener.OnItemClick(startDate, endDate, clickContainer);
        }

    }

    /**
     * Resets the header and the grid to the current month, sends today as an item event twice,
     * then reports the month change with a date formatted yyyy-MM-dd.
     */
    public void backToday() {
        dateText.setText(CommonTimeUtil.getTodayMonth());
        // The time string is split on "-" into the year and month that the grid uses to build its
        // data keys; backtoday then moves the grid's shown month itself.
        String month = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyy-M");
        calendar.setYearAndMonth(month.split("-")[0], month.split("-")[1]);
        calendar.backtoday();

        // The four-argument event, with isMeasure true, is sent before the three-argument one.
        // Both use the current moment as start, end and clicked date.
        OnItemClick(
                Calendar.getInstance().getTime()
                , Calendar.getInstance().getTime()
                , Calendar.getInstance().getTime(), true);

        OnItemClick(
                Calendar.getInstance().getTime()
                , Calendar.getInstance().getTime()
                , Calendar.getInstance().getTime());

        if (monthSwitchListener != null) {
            monthSwitchListener.calenderMonthSwitch(CommonTimeUtil.getCurrentTime("yyyy-MM-dd"));
        }
    }


    /**
     * The month comes back unpadded, e.g. "2024-3", which is why makeDate and makeDate2 pad it.
     */
    public String getYearAndmonth() {
        return calendar.getYearAndmonth();
    }


    //引入数据
    protected void initData() {
        //转化格式
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateText.setText(CommonTimeUtil.getTodayMonth());
        String month = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyy-MM");
        calendar.setYearAndMonth(month.split("-")[0], month.split("-")[1]);
        // When run from the constructor, no listener has been set yet, so nothing is sent.
        if (monthSwitchListener != null) {
            monthSwitchListener.calenderMonthSwitch(makeDate2(calendar.getYearAndmonth()));
        }
    }


    //初始化view
    protected void initView() {
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tv_date);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(this);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        calendar = (DrawCalendar) findViewById(R.id.cale);
        //设置今天后能否选择
        calendar.setCanSelectAfterToday(false);

        //设置单选
        calendar.setSelectMore(false);

        // The grid reports taps to this view, which relays them to itemClickListener.
        calendar.setOnItemClickListener(this);
    }

    /**
     * 返回yyyyMm格式格式时间，用于比较
     *
     * @param time 时间
     * @return
     */
    public String makeDate(String time) {
        // Builds a yyyyMM key so months compare correctly as strings: "2024-3" gives "202403",
        // which sorts before "202410", while an unpadded "20243" would not.
        String[] split = time.split("-");
        return split[0] + padTwoDigits(split[1]);
    }

    /**
     * 返回yyyy-MM格式格式时间
     *
     * @param time
     * @return
     */
    public String makeDate2(String time) {
        // "2024-3" becomes "2024-03"; input with no "-" throws ArrayIndexOutOfBoundsException.
        String[] split = time.split("-");
        return split[0] + "-" + padTwoDigits(split[1]);
    }


    //设置数据
    public void setClalendarData(List<String> data) {
        // The list must be an ArrayList or the cast throws ClassCastException. The grid keeps this
        // list and matches its padded yyyy-MM-dd entries against the days of the shown month.
        calendar.setDatelist((ArrayList<String>) data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //向右箭头点击
        if (v.getId() == R.id.iv_right) {
            // Forward moves happen only while the shown month is before the current month,
            // compared as yyyyMM strings; on the current month the right arrow changes nothing.
            String currentMonth = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyyMM");
            String date = makeDate(calendar.getYearAndmonth());
            if (date.compareTo(currentMonth) < 0) {
                calendar.clickRightMonth();
                // The header and the grid's key year and month are rebuilt from the grid's new
                // shown month, so the data dots follow the move.
                String date1 = calendar.getYearAndmonth();
                String[] dateArr = date1.split("-");
                dateText.setText(dateArr[0] + "-" + padTwoDigits(dateArr[1]));
                calendar.setYearAndMonth(dateArr[0], dateArr[1]);
                if (monthSwitchListener != null) {
                    monthSwitchListener.calenderMonthSwitch(makeDate2(calendar.getYearAndmonth()));
                }
            }
            //左箭头点击
        } else if (v.getId() == R.id.iv_left) {
            // Backward moves have no lower bound.
            calendar.clickLeftMonth();
            String date1 = calendar.getYearAndmonth();
            String[] dateArr = date1.split("-");
            dateText.setText(dateArr[0] + "-" + padTwoDigits(dateArr[1]));
            calendar.setYearAndMonth(dateArr[0], dateArr[1]);
            if (monthSwitchListener != null) {
                monthSwitchListener.calenderMonthSwitch(makeDate2(calendar.getYearAndmonth()));
            }
        }

        // Reached for every click, including right-arrow clicks that moved nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void setCalenderMonthSwitchListener(CalenderMonthSwitchListener listener) {
        monthSwitchListener = listener;
    }

    public interface CalenderMonthSwitchListener {
        void calenderMonthSwitch(String yearAndMonth);

    }

    public void setOnItemClickListener(DrawCalendar.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setCalenderSelectMore() {
        calendar.setSelectMore(true);
    }

    /**
     * The grid itself calls only the three-argument form, so in this class the four-argument event
     * comes from backToday.
     */
    @Override
    public void OnItemClick(Date date, Date date1, Date date2, boolean isMeasure) {
        if (null != itemClickListener) {
            itemClickListener.OnItemClick(date, date1, date2, isMeasure);
        }

    }
}

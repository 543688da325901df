/*
 * A month calendar dialog, pinned to the top of the window, for picking a past day. Builder.create
 * inflates the layout, points the DrawCalendar at the month of currentDay and requests date
 * strings from the first of that month to today. The arrow buttons move one month back or forward
 * and request the range for the new month; moving forward stops at the current month. Picking a
 * day, or pressing back-today, passes a yyyy-MM-dd string to the listener only when the network
 * check passes. The dialog closes in every case except a future day. setmCurrentDay takes effect
 * only if it is called before create.
 */
package cn.garrotro.miao.diet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.calendar.DrawCalendar;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog {

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    public CalendarDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder implements View.OnClickListener, DrawCalendar.OnItemClickListener {
        private Context mContext;
        private CalendarDialog mCalendarDialog;
        private ImageView backTodayView, leftArrow, rightArrow, finishView;
        private LinearLayout dateLayout;
        private TextView titleView, dateText;
        private DrawCalendar calendar;
        private String currentDay, selectedDate;
        private onItemClickListener itemClickListener;

        private SimpleDateFormat dateFormat;
        private DietModel dietModel;
        /**
         * currentDay starts as today's date from CommonTimeUtil and can be replaced through
         * setmCurrentDay.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.currentDay = CommonTimeUtil.getTodayDate();
        }

        /**
         * Returns the last day of the given 1-based month as yyyy-MM-dd, so month "2" in a leap
         * year gives a result ending in -02-29. Year and month must be numeric strings, otherwise
         * Integer.parseInt throws NumberFormatException.
         */
        public static String getLastDayOfMonth(String year, String month) {
            Calendar cal = Calendar.getInstance();
            //先置为1号，避免切换月份时日期溢出到下个月
            cal.set(Calendar.DAY_OF_MONTH, 1);
            //设置年份
            cal.set(Calendar.YEAR, Integer.parseInt(year));
            //设置月份
            cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            //获取某月最大天数
            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            //设置日历中月份的最大天数
            cal.set(Calendar.DAY_OF_MONTH, lastDay);
            Date date = cal.getTime();
            return new SimpleDateFormat("yyyy-MM-dd").format(date);


        }

        @Override
        public void OnItemClick(Date downDate, Date upDate, Date clickDate) {

            // A clickDate later than the current instant is refused with a toast and the dialog
            // stays open. selectedDate is still overwritten first.
            selectedDate = dateFormat.format(clickDate);
            long offset = clickDate.getTime() - System.currentTimeMillis();
            if (offset > 0) {
                MToast.showToast("亲你太超前了");
                return;
            }
            // With no network the dialog closes without telling the listener. Both branches go
            // through dismiss, which also logs the close event.
            if (CommonNetUtil.chackNetStatus(mContext)) {
                if (null != itemClickListener)
                    itemClickListener.onItemClick(selectedDate);
                dismiss();
            } else {
                dismiss();
            }
        }

        @Override
        public void OnItemClick(Date downDate, Date upDate, Date clickDate, boolean isNext) {

        }

        public CalendarDialog create() {

            mCalendarDialog = new CalendarDialog(mContext, R.style.DietDialogStyle2);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.diet_dialog_calendar, null);
            mCalendarDialog.setContentView(layout);
            // AutoUtils rescales the inflated layout. The root gets top padding equal to the
            // status bar height because the window is placed at Gravity.TOP.
            AutoUtils.auto(layout);
            layout.findViewById(R.id.ll_diet_dialog_calender_root).setPadding(0, UIUtils.getStatusHeight(mContext), 0, 0);
            Window window = mCalendarDialog.getWindow();
            // lp is read and written back unchanged, so only the gravity call alters the window.
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.TOP);
            window.setAttributes(lp);

            // dateFormat is created here, so OnItemClick only works after create has run.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            titleView = (TextView) layout.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            finishView = (ImageView) layout.findViewById(R.id.iv_finish);
            dateLayout = (LinearLayout) layout.findViewById(R.id.ll_date);
            dateText = (TextView) layout.findViewById(R.id.tv_date);
            leftArrow = (ImageView) layout.findViewById(R.id.iv_left);
            rightArrow = (ImageView) layout.findViewById(R.id.iv_right);
            backTodayView = (ImageView) layout.findViewById(R.id.iv_back_today);

            finishView.setOnClickListener(this);
            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
            backTodayView.setOnClickListener(this);


            calendar = (DrawCalendar) layout.findViewById(R.id.cale);
            calendar.setSelectMore(false); //单选
            calendar.setmCurrentDay(currentDay);
            calendar.setOnItemClickListener(this);

            // currentDay becomes milliseconds and is formatted three ways: the month header, the
            // day title and a yyyy-M string. The yyyy-M string is split into year and an unpadded
            // month, such as "3", for the calendar.
            long atomicLong = CommonTimeUtil.String3mLong(currentDay);
            dateText.setText(CommonTimeUtil.getTime2(atomicLong + "", "yyyy年M月"));
            titleView.setText(CommonTimeUtil.getTime2(atomicLong + "", "M月d日"));
            String str = CommonTimeUtil.getTime2(atomicLong + "", "yyyy-M");
            calendar.setYearAndMonth(str.split("-")[0], str.split("-")[1]);
            updateBackTodayView();
            //接口数据回显
            dietModel = DietModel.getInstance();
            // makeDate2 pads the month so the start becomes yyyy-MM-01. The end is always today,
            // not the last day of the month shown.
            loadDateList(makeDate2(calendar.getYearAndmonth()) + "-01", CommonTimeUtil.getTodayDate());

            return mCalendarDialog;
        }

        /**
         * Logs the close event on every call, including after a date is picked, not only for the
         * close button. The null check covers a call made before create.
         */
        public void dismiss() {
            StatisticsUtil.statisticsOnEvent(mContext, mContext.getString(R.string.calendarFinish), "点击日历选择器中的关闭按钮");
            if (mCalendarDialog != null)
                mCalendarDialog.dismiss();
        }


        public String getmCurrentDay() {
            return currentDay;
        }

        /**
         * Joins the year and the zero-padded month with no separator, so a year-month ending in
         * "-3" becomes the year followed by "03". That yyyyMM form is compared as a string in
         * onClick.
         */
        public String makeDate(String time) {
            String[] timeAarray = time.split("-");
            return timeAarray[0] + padZero(timeAarray[1]);
        }

        /**
         * Same padding, but the dash is kept, giving the yyyy-MM prefix used to build the request
         * dates.
         */
        public String makeDate2(String time) {
            String[] timeAarray = time.split("-");
            return timeAarray[0] + "-" + padZero(timeAarray[1]);
        }

        //参看将要加载的月份和当前月份的先后关系

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left: {
                    // After moving back, the header and calendar are set again from
                    // getYearAndmonth, and the whole previous month, first day to last, is
                    // requested.
                    calendar.clickLeftMonth();
                    String str = calendar.getYearAndmonth();
                    String[] ym = str.split("-");
                    dateText.setText(ym[0] + "年" + ym[1] + "月");
                    calendar.setYearAndMonth(ym[0], ym[1]);
                    String tempDate = makeDate2(calendar.getYearAndmonth());
                    String endString = getLastDayOfMonth(tempDate.split("-")[0], tempDate.split("-")[1]);
                    loadDateList(tempDate + "-01", endString);

                    updateBackTodayView();
                }
                break;
                case R.id.iv_right: {

                    //计算当前选择月份和当前月份

                    if (makeDate(calendar.getYearAndmonth()).compareTo(CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyyMM")) < 0) {
                        calendar.clickRightMonth();
                        String str = calendar.getYearAndmonth();
                        String[] ym = str.split("-");
                        dateText.setText(ym[0] + "年" + ym[1] + "月");
                        calendar.setYearAndMonth(ym[0], ym[1]);

                        String tempDate = makeDate2(calendar.getYearAndmonth());
                        // tempDate is yyyy-MM, so it is compared with the first seven characters
                        // of today's yyyy-MM-dd. For the current month the range ends today; for
                        // earlier months it ends on the last day.
                        String endString = tempDate.equals(CommonTimeUtil.getTodayDate().substring(0, 7)) ? CommonTimeUtil.getTodayDate() : getLastDayOfMonth(tempDate.split("-")[0], tempDate.split("-")[1]);

                        loadDateList(tempDate + "-01", endString);
                    }
                    updateBackTodayView();

                }
                break;
                case R.id.iv_back_today: {
                    String str = calendar.getYearAndmonth();
                    String[] ym = str.split("-");
                    dateText.setText(ym[0] + "年" + ym[1] + "月");
                    makeDate2(calendar.getYearAndmonth());
                    // After the calendar is reset to today, the listener gets today's date under
                    // the same network rule as a day click.
                    calendar.backtoday();

                    updateBackTodayView();
                    if (CommonNetUtil.chackNetStatus(mContext)) {
                        if (null != itemClickListener)
                            itemClickListener.onItemClick(CommonTimeUtil.getTodayDate());
                        dismiss();
                    } else {
                        dismiss();
                    }
                    // This event is logged after dismiss has already logged a close event.
                    StatisticsUtil.statisticsOnEvent(mContext, mContext.getString(R.string.backToday), "点击日历选择器中的回今天按钮");
                }
                break;
                case R.id.iv_finish: {
                    dismiss();
                }
                break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public Builder setOnItemClickListener(onItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setmCurrentDay(String currentDay) {
            this.currentDay = currentDay;
            return this;
        }

        /**
         * On the current month the icon is dimmed and made unclickable, so the back-today case
         * runs only while another month is shown.
         */
        private void updateBackTodayView() {
            if (calendar.isCurrentMonth()) {
                backTodayView.setImageResource(R.drawable.diet_calendar_backtoday_dark);
                backTodayView.setClickable(false);
            } else {
                backTodayView.setImageResource(R.drawable.diet_calendar_backtoday);
                backTodayView.setClickable(true);
            }
        }

        /**
         * 加载数据
         */
        void loadDateList(String startDate, String endDate) {
            // The returned strings go straight to calendar.setDatelist. A null list leaves the
            // calendar as it was, and errors get only ProgressSuscriber's default handling.
            dietModel.getUserCondition(startDate, endDate, new ProgressSuscriber<ArrayList<String>>() {
                @Override
                protected void onErro(int code, String errorMses) {
                    super.onErro(code, errorMses);
                }

                @Override
                public void onNext(ArrayList<String> transferLists) {
                    super.onNext(transferLists);
                    if (null != transferLists) {
                        //查询到了数据，就直接画日历
                        calendar.setDatelist(transferLists);
                    }
                }
            });
        }

        /**
         * Pads a one-character month to two digits, so "3" becomes "03". Longer strings pass
         * through unchanged.
         */
        private String padZero(String str) {
            return str.length() == 1 ? ("0" + str) : str;
        }
    }

    /**
     * Receives the picked day as yyyy-MM-dd. For back-today the string comes from
     * CommonTimeUtil.getTodayDate.
     */
    public interface onItemClickListener {
        void onItemClick(String selectedDate);
    }


}

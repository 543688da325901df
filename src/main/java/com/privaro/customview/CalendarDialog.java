/*
 * Builds a date-picker dialog around a DrawCalendar month grid. Its Builder handles clicks on the
 * close, next-month, previous-month and back-to-today controls, and it also receives day taps from
 * the grid. Each month move shifts the grid's shown month, rewrites the header text from the
 * grid's "year-month" string, pushes the same year and month back through setYearAndMonth, and
 * then refreshes the back-to-today icon from isCurrentMonth. Moving forward happens only while the
 * shown month, written as yyyyMM, sorts below the current month. A tapped future day shows a
 * toast; any other tapped day is sent to onItemClickListener and the dialog is dismissed.
 */
package com.privaro.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.utils.TaskToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privaro.miaocloud.R;
import com.privaro.utils.SDKTimeUtil;
import com.privaro.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog {

    protected CalendarDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callback for the picked date string. A day tap passes the dateFormat output, and
     * back-to-today passes SDKTimeUtil.getTodayDate().
     */
    public interface onItemClickListener {
        public void onDateSelected(String time);
    }

    /**
     * The Builder does two jobs. It is the click handler for the dialog's image buttons, and it is
     * the grid's item listener. It keeps the header TextView, the back-to-today ImageView and the
     * DrawCalendar in step.
     */
    public static class Builder implements View.OnClickListener,DrawCalendar.OnItemClickListener {
        private onItemClickListener listener;
        private Context context;
        private CalendarDialog dialog;
        // 顶部年月
        private TextView yearMonthText;

        private DrawCalendar calendar;
        private SimpleDateFormat dateFormat;
        private String selectedDate;

        private ImageView backTodayButton;

        /**
         * 得到某年某月的最后一天
         */
        public static String getLastDayOfMonth(String Year, String Month) {

            // The day is reset to 1 before the year and month change, so a current day such as 31
            // cannot roll into the next month. Month is 1-based: Year "2017" and Month "2" set
            // MONTH to 1, and the actual maximum gives "2017-02-28".
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);

            cal.set(Calendar.YEAR, Integer.parseInt(Year));
            cal.set(Calendar.MONTH, Integer.parseInt(Month) - 1);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(cal.getTime());
            return date;
        }

        /**
         * Run after every navigation. The icon is greyed and not clickable while the grid reports
         * the current month, and it becomes active in any other month.
         */
        private void updateBackTodayButton() {
            if (calendar.isCurrentMonth()) {
                backTodayButton.setImageResource(R.mipmap.sdk_calendar_backtoday_dark);
                backTodayButton.setClickable(false);
            } else {
                backTodayButton.setImageResource(R.mipmap.sdk_calendar_backtoday);
                backTodayButton.setClickable(true);
            }
        }

        /**
         *  补齐两位数
         */
        private String padTwoDigits(String str){
            // Only a one-character string gets a leading zero: "7" becomes "07", while "12" or an
            // empty string is returned unchanged.
            if(str.length() == 1){
                str = "0"+str;
            }
            return str;
        }

        /**
         * 2017-7  ==> 201707
         */
        public String toCompactYearMonth(String str) {
            // Needs at least one '-' or split[1] throws. For example, "2017-7" gives "2017" + "07"
            // = "201707". Padding the month lets plain string comparison order months correctly.
            String[] split = str.split("-");
            String year = split[0];
            String month = split[1];

            StringBuffer newMonth = new StringBuffer(month);
            if (newMonth.length() == 1) {
                newMonth.insert(0, "0");
            }
            return year + newMonth.toString();
        }

        /**
         * 2017-7  ==> 2017-07
         */
        public String formatYearMonth(String str) {
            // Same split and padding as toCompactYearMonth, but the dash is kept: "2017-7" becomes
            // "2017-07". This matches the first seven characters of a yyyy-MM-dd date.
            String[] split = str.split("-");
            String year = split[0];
            String month = split[1];

            StringBuffer newStr = new StringBuffer();
            newStr.append(year);
            newStr.append("-");

            StringBuffer newMonth = new StringBuffer(month);
            if (newMonth.length() == 1) {
                newMonth.insert(0, "0");
            }
            newStr.append(newMonth.toString());

            return newStr.toString();
        }


        /**
         * 取消对话框
         */
        public void dismissDialog(){
            // Does nothing when no dialog is held, so this can be called from any branch without a
            // check.
            if(dialog!=null){
                dialog.dismiss();
            }
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Dispatches on the clicked view id. Every branch falls through to the tracking call
            // at the end.
            int id = v.getId();
            if (id == R.id.iv_finish) {
                dismissDialog();
            } else if (id == R.id.iv_right) {
                // The shown month "2017-6" becomes "201706", and the current month is formatted
                // with the yyyyMM pattern. "201706" < "201707" allows a step forward, but equal
                // strings block it, so the grid never moves past the current month.
                String compactCurrMonth = toCompactYearMonth(calendar.getYearAndmonth());
                String compactTodayDate = SDKTimeUtil.getTime2(""+System.currentTimeMillis(),"yyyyMM");  //格式yyyyMM

                //判断当前显示的日历是否比当前时间小
                if (compactCurrMonth.compareTo(compactTodayDate) < 0) {
                    // The header uses the unpadded month from getYearAndmonth, so "2017-8" is
                    // shown with a single-digit 8.
                    calendar.nextMonth();
                    String str = calendar.getYearAndmonth();
                    String[] split = str.split("-");
                    yearMonthText.setText(split[0]+"年"+ split[1]+"月");
                    // Copies the shown year and month into the grid's string fields. These drive
                    // the dot markers and the isCurrentMonth flag.
                    calendar.setYearAndMonth(split[0], split[1]);
                    String showCalendarDate = formatYearMonth(calendar.getYearAndmonth());
                    if(showCalendarDate.equals(SDKTimeUtil.getTodayDate().substring(0, 7))){
                        SDKTimeUtil.getTodayDate();
                    }else{
                        String year =showCalendarDate.split("-")[0];
                        String month =showCalendarDate.split("-")[1];
                        String date = getLastDayOfMonth(year, month);
                    }

                }

                // Runs even when the forward step was refused, so the icon always matches the
                // shown month.
                updateBackTodayButton();
            } else if (id == R.id.iv_left) {
                // Going backward has no lower limit, unlike the forward branch.
                calendar.previousMonth();
                String str = calendar.getYearAndmonth();
                String[] split = str.split("-");
                yearMonthText.setText(split[0]+"年"+ split[1]+"月");
                calendar.setYearAndMonth(split[0], split[1]);

                String showCalendarDate = formatYearMonth(calendar.getYearAndmonth());
                String year =showCalendarDate.split("-")[0];
                String month =showCalendarDate.split("-")[1];
                String date = getLastDayOfMonth(year, month);
                updateBackTodayButton();
            } else if (id == R.id.iv_back_today) {
                String[] ts = calendar.getYearAndmonth().split("-");
                yearMonthText.setText(ts[0]+"年"+ ts[1]+"月");

                formatYearMonth(calendar.getYearAndmonth());
                {
                    // backToToday moves the grid, the selection and today's marker to now.
                    // Afterwards, today's date is reported and the dialog closes.
                    calendar.backToToday();

                    updateBackTodayButton();
                    // The listener is called only when Util.chackNetStatus(context) returns true
                    // and a listener is set; the dismissal below happens in either case.
                    if(Util.chackNetStatus(context) && listener != null){
                        listener.onDateSelected(SDKTimeUtil.getTodayDate());
                    }
                    dismissDialog();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onItemClick(Date startDate, Date endDate, Date touchDate) {
            // selectedDate is formatted before the future check, so it is overwritten even for a
            // rejected tap.
            selectedDate = dateFormat.format(touchDate);
            long currentTime = System.currentTimeMillis();

            // A tap on a later day gives a positive difference from the current time. It is
            // rejected with a toast and the dialog stays open.
            if (Long.valueOf(touchDate.getTime() - currentTime) > 0) { // 未来日期不可选
                TaskToast.showToast("亲你太超前了");
                return;

            } else {
                // Same condition as back-to-today. The date goes out only with chackNetStatus true
                // and a listener set, and the dialog closes either way.
                if(Util.chackNetStatus(context)&&listener!=null){
                    listener.onDateSelected(selectedDate);
                }
                dismissDialog();
            }

        }
    }
}

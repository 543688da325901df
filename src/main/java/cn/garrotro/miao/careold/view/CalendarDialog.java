/*
 * Month calendar shown in a dialog pinned to the top of the window and built through the nested
 * Builder. create() inflates the layout, shows the month taken from currentDay, and wires the
 * arrow, back-to-today and finish buttons. A past pick or back-to-today sends a yyyy-MM-dd string
 * to onItemClickListener and then dismisses the dialog. setmCurrentDay must be called before
 * create(), and any click handler needs create() to have run, because the view fields stay null
 * until then.
 */
package cn.garrotro.miao.careold.view;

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

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.mvp.base.OldModel;
import cn.garrotro.miao.custom.calendar.DrawCalendar;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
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

    public static class Builder implements View.OnClickListener,
            DrawCalendar.OnItemClickListener {
        private String currentDay = CommonTimeUtil.getTodayDate();
        private Context context;
        private CalendarDialog dialog;
        private OldModel model;
        private ImageView finishButton; // 完成按钮
        private LinearLayout dateLayout; // 日期布局
        private TextView dateText; // 日期内容，yyyy年M月
        private ImageView leftArrow; // 左箭头
        private ImageView rightArrow; // 右箭头
        private ImageView backTodayButton; // 返回今天按钮
        private DrawCalendar calendar; // 自定义日历
        private SimpleDateFormat dateFormat; // 时间格式
        private TextView titleText; // 标题
        private onItemClickListener itemClickListener; // 回调接口
        private String selectedDate; // 选中的具体日期

        /**
         * Builder 构造方法，用于初始化context对象
         *
         * @param context activity的上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        // 刷新回到今天按钮
        private void refreshBackTodayButton() {
            // Dims the button and makes it unclickable while the current month is displayed, so it
            // is active only on other months; it is re-run after each navigation.
            if (calendar.isCurrentMonth()) { // 当前年月符合
                backTodayButton.setImageResource(R.drawable.old_calendar_backtoday_dark);
                backTodayButton.setClickable(false);
            } else { // 当前年月不符合
                backTodayButton.setImageResource(R.drawable.old_calendar_backtoday);
                backTodayButton.setClickable(true);
            }
        }

        /**
         * 获取某年某月最后一天
         *
         * @param year  年
         * @param month 月
         * @return 该年月对应的最后一天
         */
        public static String getLastDayOfMonth(String year, String month) {
            // Worked result: month "2" in a leap year ends in -02-29, and month "4" ends in
            // -04-30.
            Calendar cal = Calendar.getInstance();
            // 先设为1号，避免切换到天数较少的月份时日期溢出到下个月
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // 年
            cal.set(Calendar.YEAR, Integer.parseInt(year));
            // 月，因为Calendar里的月是从0开始，所以要减1
            cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            // 日，设为该月最后一天
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

            return new java.text.SimpleDateFormat("yyyy-MM-dd").format(cal
                    .getTime());

        }

        @Override
        public void OnItemClick(Date start, Date end, Date pick) {
            // Formatted before the future check, so selectedDate changes even when the pick is
            // rejected.
            selectedDate = dateFormat.format(pick);
            // Any pick whose timestamp is later than the current instant is refused with a toast
            // and the dialog stays open.
            if (pick.getTime() - System.currentTimeMillis() > 0) {
                MToast.showToast("亲你太超前了");
            } else {
                // Both branches dismiss the dialog, but the listener is told only when the network
                // check passes.
                if (CommonNetUtil.chackNetStatus(context)) { // 网络正常
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(selectedDate);
                    }
                    dismiss();
                } else {
                    // 网络不可用
                    dismiss();
                }
            }
        }

        public CalendarDialog create() {
            dialog = new CalendarDialog(context, R.style.OldDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.old_dialog_calendar, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // The layout params are read and written back unchanged; only the top gravity is
            // applied.
            window.setGravity(Gravity.TOP);
            window.setAttributes(wl);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The title id is resolved from the R class of the cn.garrotro.clean.data package, not
            // from this module's R.
            titleText = (TextView) view.findViewById(cn.garrotro.clean.data.R.id.tv_title);
            finishButton = (ImageView) view.findViewById(R.id.iv_finish);
            dateLayout = (LinearLayout) view.findViewById(R.id.ll_date);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            leftArrow = (ImageView) view.findViewById(R.id.iv_left);
            rightArrow = (ImageView) view.findViewById(R.id.iv_right);
            backTodayButton = (ImageView) view.findViewById(R.id.iv_back_today);
            finishButton.setOnClickListener(this);
            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
            backTodayButton.setOnClickListener(this);
            calendar = (DrawCalendar) view.findViewById(R.id.cale);
            // Single-date mode, so each tap yields one pick date.
            calendar.setSelectMore(false);
            // 设置当前日期
            calendar.setmCurrentDay(currentDay);

            // 单击日期事件
            calendar.setOnItemClickListener(this);

            // currentDay is turned into milliseconds, and getTime2 takes those milliseconds as a
            // string, hence the "" + concatenation.
            long currentdate = CommonTimeUtil.String3mLong(currentDay);

            //显示任务日期
            dateText.setText(CommonTimeUtil.getTime2("" + currentdate, "yyyy年M月"));
            titleText.setText(CommonTimeUtil.getTime2("" + currentdate, "M月d日"));

            // The "yyyy-M" pattern leaves the month unpadded (month 3 gives "YYYY-3"), and the
            // text is split into year and month for the calendar.
            String yearAndmonth = CommonTimeUtil.getTime2("" + currentdate, "yyyy-M");
            calendar.setYearAndMonth(yearAndmonth.split("-")[0], yearAndmonth.split("-")[1]);

            // 刷新返回今天按钮状态
            refreshBackTodayButton();
            model = OldModel.getInstance();
            // The range runs from the first of the displayed month to today; makeDate2 pads the
            // month, so "YYYY-3" becomes "YYYY-03-01".
            loadDateRange(makeDate2(calendar.getYearAndmonth()) + "-01", CommonTimeUtil.getTodayDate());
            return dialog;
        }

        /**
         * The null check keeps dismiss harmless if it is called before create().
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        // 日期区间加载，当前为空实现
        void loadDateRange(String startDate, String endDate) {

        }

        /**
         * This four-argument callback is left empty, so only the three-argument overload reacts to
         * taps.
         */
        @Override
        public void OnItemClick(Date start, Date end, Date pick, boolean needRefresh) {

        }

        public String getmCurrentDay() {
            return currentDay;
        }


        // 根据yyyy-MM形式返回yyyyMM
        public String makeDate(String date) {
            // Expects at least one "-" in the input; text without one makes the [1] index throw.
            String a = date.split("-")[0];
            String b = date.split("-")[1];
            // Padding makes lexicographic order match month order: "YYYY09" sorts before "YYYY10",
            // while the unpadded "YYYY9" would sort after it.
            if (b.length() == 1) {
                b = "0" + b;
            }
            return a + b;
        }

        public String makeDate2(String date) {
            String a = date.split("-")[0];
            String b = date.split("-")[1];
            if (b.length() == 1) {
                b = "0" + b;
            }
            return a + "-" + b;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_right) { // 右箭头事件
                // 比较当前年月和点击过的年月
                if (makeDate(calendar.getYearAndmonth()).compareTo(CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "yyyyMM")) < 0) {
                    calendar.clickRightMonth();
                    String[] month = calendar.getYearAndmonth().split("-");
                    dateText.setText(month[0] + "年" + month[1] + "月");
                    // Feeds the month that clickRightMonth produced back into the calendar before
                    // the range is computed.
                    calendar.setYearAndMonth(month[0], month[1]);
                    String date1 = makeDate2(calendar.getYearAndmonth());
                    String date2;
                    // The first seven characters of the yyyy-MM-dd text of today are yyyy-MM, so
                    // the current month's range stops at today and any other month's range stops
                    // at its last day.
                    if (date1.equals(CommonTimeUtil.getTodayDate().substring(0, 7))) {
                        date2 = CommonTimeUtil.getTodayDate();
                    } else {
                        date2 = getLastDayOfMonth(date1.split("-")[0], date1.split("-")[1]);
                    }
                    loadDateRange(date1 + "-01", date2);
                }
                // 刷新返回到今天按钮
                refreshBackTodayButton();
            } else if (id == R.id.iv_left) { // 左箭头事件
                // Backward navigation has no lower bound, and the range always covers the whole
                // month.
                calendar.clickLeftMonth();
                String[] month = calendar.getYearAndmonth().split("-");
                dateText.setText(month[0] + "年" + month[1] + "月");
                calendar.setYearAndMonth(month[0], month[1]);
                String date1 = makeDate2(calendar.getYearAndmonth());
                String date2 = getLastDayOfMonth(date1.split("-")[0], date1.split("-")[1]);
                loadDateRange(date1 + "-01", date2);
                // 刷新返回到今天按钮
                refreshBackTodayButton();

            } else if (id == R.id.iv_back_today) { // 返回今天按钮事件
                String[] month = calendar.getYearAndmonth().split("-");
                dateText.setText(month[0] + "年" + month[1] + "月");
                makeDate2(calendar.getYearAndmonth());
                // 回到今天按钮代码
                calendar.backtoday();
                refreshBackTodayButton();

                // Reports today's date, not selectedDate, and closes the dialog whether or not the
                // network check passes.
                if (CommonNetUtil.chackNetStatus(context)) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(CommonTimeUtil.getTodayDate());
                    }
                    dismiss();
                } else {
                    dismiss();
                }
            } else if (id == R.id.iv_finish) {
                // Closes the dialog without calling the listener.
                dismiss();
            }
            // Every click handled here, whatever its id, is reported to the auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 此处编写回调，用于处理日历事件
         *
         * @param itemClickListener 日期选中回调
         */
        public Builder setOnItemClickListener(
                onItemClickListener itemClickListener) {
            // May be left null, because both call sites check for null before invoking it.
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * 设置日期,日期格式为yyyy-MM-dd
         *
         */
        public Builder setmCurrentDay(String day) {
            // Read only by create(), which parses it to set the initial month and title.
            this.currentDay = day;
            return this;
        }

        /**
         * Prefixes a single-character month with "0", so "3" becomes "03"; longer input such as
         * "12" is returned unchanged.
         */
        private String padZero(String m) {
            if (m.length() == 1) {
                return "0" + m;
            } else {
                return m;
            }
        }
    }

    /**
     * 日历的item点击回调接口
     */
    public interface onItemClickListener {
        /**
         * 点击后对选中的日期进行的默认操作
         *
         * @param day 返回的日期
         */
        void onItemClick(String day);
    }
}

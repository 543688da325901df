/*
 * An embeddable year, month and day picker made of three LoopView wheels. The constructor inflates
 * the layout, records today's date and fills the year wheel. After the setters store their
 * defaults, init() must be called to fill the month and day wheels and attach one shared listener.
 * On each wheel change that listener clamps the month and day so they do not pass today, then
 * passes the year, month and day to the OnChangeListener.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.garrotro.miao.mlib.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/*
 * @description: 自定义日期选择控件
 **/
public class DatePickerView extends RelativeLayout {

    /**
     * Static, so setMinYear affects every instance. defaultYearIndex is an offset from this value.
     */
    private static int minYear = Calendar.getInstance().get(Calendar.YEAR) - 110;
    private LoopView dayView;
    private LoopView yearView;
    private LoopView monthView;

    /**
     * The row of 1990 on the year wheel, computed from minYear when the instance is built.
     */
    private int defaultYearIndex = 1990 - minYear;
    private int defaultMonth = 0;
    private int defaultDay = 0;

    private OnChangeListener changeListener;


    private int currentYear;
    private int currentMonth;
    private int currentDay;


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Parsed from the wheels' row text; the month is 1-based.
     */
    public int[] getCurrDateValues() {
        int selectedYear = Integer.parseInt(yearView.getCurrentItemValue());
        int selectedMonth = Integer.parseInt(monthView.getCurrentItemValue());
        int selectedDay = Integer.parseInt(dayView.getCurrentItemValue());
        return new int[]{selectedYear, selectedMonth, selectedDay};
    }

    /**
     * Call after the setters, because it reads the defaults. Unlike the listener, it lists all 12
     * months and every day of the default month.
     */
    public void init() {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(minYear + defaultYearIndex, defaultMonth, 1);
        // 从1号往回滚一天，得到当月天数
        calendar2.roll(Calendar.DATE, false);
        final int monthDays = calendar2.get(Calendar.DATE);

        dayView.setArrayList(numberRange(1, monthDays));
        dayView.setCurrentItem(defaultDay);
        dayView.setNotLoop();

        // Refills the year wheel filled in initView, so the default year chosen by setDefaultYear
        // is selected.
        yearView.setArrayList(numberRange(minYear, currentYear - minYear + 1));
        yearView.setCurrentItem(defaultYearIndex);
        yearView.setNotLoop();

        monthView.setArrayList(numberRange(1, 12));
        monthView.setCurrentItem(defaultMonth);
        monthView.setNotLoop();

        LoopListener loopListener = new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                Calendar calendar1 = Calendar.getInstance();
                int[] selectedDate = getCurrDateValues();
                int selectYear = selectedDate[0];

                // Example: today is in month 5 and the wheel shows month 12 of the current year.
                // maxMonth is then 5, selectMonth becomes 5, and row 4 is selected.
                int maxMonth = currentYear == selectYear ? currentMonth : 12;
                monthView.setArrayList(numberRange(1, maxMonth));
                int selectMonth = Math.min(selectedDate[1], maxMonth);
                monthView.setCurrentItemNotNotify(selectMonth - 1);
                selectedDate[1] = selectMonth;

                calendar1.set(selectYear, selectMonth - 1, 1);
                calendar1.roll(Calendar.DATE, false);
                int monthDays = calendar1.get(Calendar.DATE);

                // Only the current month of the current year stops at today. Below, a chosen day
                // 31 in a 30-day month is clamped to 30.
                int maxDay = (currentYear == selectYear && currentMonth == selectMonth)
                        ? currentDay : monthDays;
                dayView.setArrayList(numberRange(1, maxDay));
                selectedDate[2] = Math.min(selectedDate[2], maxDay);
                dayView.setCurrentItemNotNotify(selectedDate[2] - 1);

                // setOnChangeListener must have been called before any wheel changes.
                changeListener.onChange(selectedDate);
            }
        };

        yearView.setListener(loopListener);
        monthView.setListener(loopListener);
        dayView.setListener(loopListener);
    }




    public DatePickerView setDefaultDay(int defaultDay) {
        this.defaultDay = defaultDay;
        return this;
    }

    public DatePickerView setDefaultMonth(int defaultMonth) {
        this.defaultMonth = defaultMonth;
        return this;
    }

    public DatePickerView setDefaultYear(int defaultYear) {
        this.defaultYearIndex = defaultYear - minYear;
        return this;
    }

    public DatePickerView setMinYear(int minYear) {
        DatePickerView.minYear = minYear;
        return this;
    }


    public DatePickerView setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
        return this;
    }


    /**
     * For example, (0, 3) gives 00, 01, 02.
     */
    private static List<String> numberRange(int firstNum, int rangeNum) {
        String[] numbers = new String[rangeNum];
        for (int i = firstNum; i < firstNum + rangeNum; i++) {
            numbers[i - firstNum] = (i < 10 ? "0" : "") + i;
        }
        return Arrays.asList(numbers);
    }

    /**
     * Called from the constructor before any setter runs, so the year wheel starts on the 1990 row
     * until init() resets it.
     */
    private void initView(Context context, AttributeSet attrs) {

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.date_picker_view, this);

        dayView = (LoopView) findViewById(R.id.loop_day);
        yearView = (LoopView) findViewById(R.id.loop_year);
        monthView = (LoopView) findViewById(R.id.loop_month);

        yearView.setArrayList(numberRange(minYear, currentYear - minYear + 1));
        yearView.setCurrentItem(defaultYearIndex);
        yearView.setNotLoop();
    }


    public interface OnChangeListener {
        void onChange(int[] selectDate);
    }
}

/*
 * Bottom date-time picker whose five fields live in one int array indexed YEAR to MINUTE and are
 * kept between the low and high arrays. buildWheels adds wheels only for the enabled parts; each
 * scroll copies all wheel values into selected and calls refresh. refresh walks the fields from
 * year down, bounding each by the range while every higher field sits on that range end, and by
 * calendar limits otherwise. onConfirm reports selected to whichever listeners apply.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener;
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener;
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity;
import cn.qqtheme.framework.wheelview.util.DateTimeUtils;

/**
 * 日期时间选择器：年、月、日，时、分五个滚轮，只能选 setRange 给的范围之内。
 * dateMode 为 -1 时不选日期，timeMode 为 -1 时不选时间；选中的秒总是 0。
 */
public class DateTimePicker extends BottomPicker {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    /**
     * Lowest calendar value per field; the year entry is never read, as the year always keeps its
     * range bounds.
     */
    private static final int[] NATURAL_MIN = {0, 1, 1, 0, 0};

    private final boolean hasDate;
    private final boolean hasTime;
    private final int[] low;
    private final int[] high;
    private int[] selected;
    /**
     * Slots stay null for fields without a wheel; refresh still clamps those fields.
     */
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final CharSequence[] labels = new CharSequence[5];
    private int wheelStyle;
    private OnDateSelectedListener onDateSelectedListener;
    private OnTimeSelectedListener onTimeSelectedListener;

    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        hasDate = dateMode >= 0;
        hasTime = timeMode >= 0;
        // Default range: now, with the year moved ten back for the start and ten ahead for the
        // end, other fields unchanged.
        DateTimeEntity now = DateTimeEntity.now();
        low = fields(now);
        high = fields(now);
        low[YEAR] -= 10;
        high[YEAR] += 10;
    }

    private static int[] fields(DateTimeEntity entity) {
        return new int[]{entity.getYear(), entity.getMonth(), entity.getDay(), entity.getHour(), entity.getMinute()};
    }

    /** 滚轮的样式 */
    public void setWheelStyle(int wheelStyle) {
        this.wheelStyle = wheelStyle;
    }

    @Override
    protected Context wheelContext() {
        // 0 means no theme; any other value is used as a theme resource for the wheels only.
        return wheelStyle == 0 ? activity : new ContextThemeWrapper(activity, wheelStyle);
    }

    /** 可选范围，含两端 */
    public void setRange(DateTimeEntity start, DateTimeEntity end) {
        System.arraycopy(fields(start), 0, low, 0, 5);
        System.arraycopy(fields(end), 0, high, 0, 5);
    }

    /**
     * Read by buildWheels at the first showAtBottom; later scrolls overwrite selected from the
     * wheels.
     */
    public void setDefaultValue(DateTimeEntity value) {
        selected = fields(value);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        labels[YEAR] = year;
        labels[MONTH] = month;
        labels[DAY] = day;
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        labels[HOUR] = hour;
        labels[MINUTE] = minute;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    @Override
    protected void buildWheels(LinearLayout parent) {
        if (selected == null) {
            // With no default, the wheels start at the range start.
            selected = low.clone();
        }
        // refresh still treats year, month and day as sitting on the low bound, so the hour and
        // minute bounds follow the start day.
        if (!hasDate) {
            // 不选日期时，日期就是范围起点的日期
            System.arraycopy(low, 0, selected, 0, 3);
        }
        // Date wheels are indices 0 to 2, time wheels 3 to 4: date only builds 0..2, time only
        // 3..4, both 0..4, neither none.
        for (int i = hasDate ? YEAR : HOUR; i <= (hasTime ? MINUTE : DAY); i++) {
            wheels[i] = addWheel(parent, labels[i]);
            if (i != YEAR) {
                wheels[i].setFormatter(DateTimeUtils::fillZero);
            }
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                // Reads back every built wheel, not only the scrolled one, so selected matches the
                // display before refresh re-clamps it.
                for (int j = 0; j < 5; j++) {
                    if (wheels[j] != null) {
                        selected[j] = wheels[j].getValue();
                    }
                }
                refresh();
            });
        }
        refresh();
    }

    /** 按已选的高位，算出每个滚轮能选的范围，把选中项收进范围里 */
    private void refresh() {
        // True while every field above the current one equals the range start (or end), which
        // makes the current field bounded by it.
        boolean atLow = true;
        boolean atHigh = true;
        // 高位被收到范围上限，低位取最大（只因月份变短而收小的日不算）；被收到范围下限，低位取最小
        boolean toMax = false;
        boolean toMin = false;
        for (int i = YEAR; i <= MINUTE; i++) {
            // Year ignores these flags and always uses the range bounds.
            int min = atLow || i == YEAR ? low[i] : NATURAL_MIN[i];
            int max = atHigh || i == YEAR ? high[i] : naturalMax(i);
            // Once a higher field was pushed to a limit, lower fields take the same side's limit
            // instead of keeping their value.
            int value = toMax ? max : toMin ? min : selected[i];
            if (value > max) {
                value = max;
                // With high {B,11,20,18,0} and year B, month 12 drops to 11, and toMax then sets
                // day, hour and minute to 20, 18 and 0. With a year below B, day 31 in a 28-day
                // month becomes 28 but toMax stays off, keeping hour and minute.
                toMax = atHigh || i == YEAR;
            } else if (value < min) {
                value = min;
                // With low {A,3,15,8,30} and year A, month 2 rises to 3, and the remaining fields
                // become 15, 8 and 30.
                toMin = true;
            }
            selected[i] = value;
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                // When the new minimum is above the wheel's current maximum, the maximum is raised
                // first, so min never exceeds max in between.
                if (min > wheel.getMaxValue()) {
                    wheel.setMaxValue(max);
                    wheel.setMinValue(min);
                } else {
                    wheel.setMinValue(min);
                    wheel.setMaxValue(max);
                }
                wheel.setValue(selected[i]);
                wheel.setWrapSelectorWheel(false);
            }
            // Uses the clamped value, so the next field sees whether this one ended on a bound.
            atLow &= selected[i] == low[i];
            atHigh &= selected[i] == high[i];
        }
    }

    private int naturalMax(int field) {
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                // Calendar months are 0-based, hence the minus one; year and month are already
                // clamped in this pass, so February of a leap year gives 29.
                return new GregorianCalendar(selected[YEAR], selected[MONTH] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    protected void onConfirm() {
        if (hasDate && onDateSelectedListener != null) {
            // Month is 1-based, as on the wheel.
            onDateSelectedListener.onItemSelected(selected[YEAR], selected[MONTH], selected[DAY]);
        }
        if (hasTime && onTimeSelectedListener != null) {
            // Seconds are always passed as 0.
            onTimeSelectedListener.onItemSelected(selected[HOUR], selected[MINUTE], 0);
        }
    }
}

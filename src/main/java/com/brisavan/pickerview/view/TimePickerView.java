package com.brisavan.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.brisavan.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 年、月、日、时、分、秒各一列（type 决定显示哪些），限定在 startDate 到 endDate 之间，确定时回调所选时间
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar selected;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, String title, int cancelColor, int submitColor, int gravity, boolean[] type,
                          String[] labels, Calendar date, Calendar startDate, Calendar endDate,
                          final OnTimeSelectListener listener) {
        super(context, title, cancelColor, submitColor, gravity);
        this.selected = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                final int field = FIELDS[i];
                NumberPicker p = addColumn(labels != null && i < labels.length ? labels[i] : null);
                p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    int day = field == Calendar.DAY_OF_MONTH ? newVal : selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    clamp();
                    refresh();
                });
                pickers[i] = p;
            }
        }
        clamp();
        refresh();
        onSubmit(v -> {
            if (listener != null) {
                listener.onTimeSelect(selected.getTime(), v);
            }
            dismiss();
        });
    }

    private void clamp() {
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = selected.getActualMinimum(field) + offset;
            int max = selected.getActualMaximum(field) + offset;
            if (field == Calendar.YEAR) {
                min = startDate != null ? startDate.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - 10;
                max = endDate != null ? endDate.get(Calendar.YEAR) : selected.get(Calendar.YEAR) + 10;
            }
            p.setMinValue(min);
            p.setMaxValue(max);
            p.setValue(selected.get(field) + offset);
        }
    }
}

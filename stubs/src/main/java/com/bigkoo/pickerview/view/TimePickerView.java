// Stand-in for the picker library's time picker (com.contrarywind:Android-PickerView, not served by
// Maven Central): the caller's layout in a dialog, with one NumberPicker per shown field (year,
// month, day, hour, minute, second) added to its "timepicker" group; returnData() hands the chosen
// time to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;

/**
 * Wraps the builder's layout in a plain Dialog with an Android NumberPicker for each field flagged
 * in type, where the library draws its own wheels; returnData() reads them back, mapping months 1
 * to 12 to Calendar's 0 to 11, pulls the result inside the start and end dates and calls the
 * listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final Calendar value;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final FrameLayout container;
    private final View content;
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        value = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        container = new FrameLayout(builder.context);
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, container, false);
        } else {
            content = new LinearLayout(builder.context);
        }
        container.addView(content);
        int id = builder.context.getResources().getIdentifier("timepicker", "id", builder.context.getPackageName());
        View group = id == 0 ? null : content.findViewById(id);
        ViewGroup wheelsParent = group instanceof ViewGroup ? (ViewGroup) group : (ViewGroup) content;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(builder.context);
            int field = FIELDS[i];
            if (field == Calendar.YEAR) {
                int year = value.get(Calendar.YEAR);
                int min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : year - 100;
                int max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : year + 100;
                wheel.setMinValue(Math.min(min, year));
                wheel.setMaxValue(Math.max(max, year));
            } else {
                // Field bounds come once from the starting date and, unlike the library, are not
                // redone as the month wheel turns.
                wheel.setMinValue(value.getActualMinimum(field) + (field == Calendar.MONTH ? 1 : 0));
                wheel.setMaxValue(value.getActualMaximum(field) + (field == Calendar.MONTH ? 1 : 0));
            }
            wheel.setValue(value.get(field) + (field == Calendar.MONTH ? 1 : 0));
            wheels[i] = wheel;
            wheelsParent.addView(wheel);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
        dialog = new Dialog(builder.context);
        dialog.setContentView(container);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return (ViewGroup) content;
    }

    /** The listener hears the picker's dialog close, however it closes. */
    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The chosen time, kept inside the builder's range. */
    public void returnData() {
        Calendar chosen = (Calendar) value.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int v = wheels[i].getValue();
                chosen.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? v - 1 : v);
            }
        }
        if (builder.startDate != null && chosen.before(builder.startDate)) {
            chosen = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && chosen.after(builder.endDate)) {
            chosen = (Calendar) builder.endDate.clone();
        }
        if (builder.listener != null) {
            builder.listener.onTimeSelect(chosen.getTime(), content);
        }
    }
}

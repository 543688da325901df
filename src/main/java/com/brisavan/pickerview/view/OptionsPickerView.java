package com.brisavan.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.brisavan.pickerview.listener.OnOptionsSelectChangeListener;
import com.brisavan.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 最多三列、彼此独立的选项（setNPicker），确定时回调各列下标
 */
public class OptionsPickerView extends BasePickerView {
    private final String[] labels;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, String title, int cancelColor, int submitColor, int gravity, String[] labels,
                             final OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        super(context, title, cancelColor, submitColor, gravity);
        this.labels = labels;
        this.changeListener = changeListener;
        onSubmit(v -> {
            if (selectListener != null) {
                selectListener.onOptionsSelect(index(0), index(1), index(2), v);
            }
            dismiss();
        });
    }

    private int index(int column) {
        return pickers[column] == null ? 0 : pickers[column].getValue();
    }

    /** 各列的选项，不用的列传 null */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        columns.removeAllViews();
        List<?>[] all = new List<?>[]{options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (all[i] == null || all[i].isEmpty()) {
                continue;
            }
            NumberPicker p = addColumn(labels != null && i < labels.length ? labels[i] : null);
            String[] values = new String[all[i].size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = String.valueOf(all[i].get(j));
            }
            p.setMinValue(0);
            p.setMaxValue(values.length - 1);
            p.setDisplayedValues(values);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(index(0), index(1), index(2));
                }
            });
            pickers[i] = p;
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] o = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(Math.max(pickers[i].getMinValue(), Math.min(pickers[i].getMaxValue(), o[i])));
            }
        }
    }
}

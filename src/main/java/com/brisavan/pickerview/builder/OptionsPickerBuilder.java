package com.brisavan.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.brisavan.pickerview.listener.OnOptionsSelectChangeListener;
import com.brisavan.pickerview.listener.OnOptionsSelectListener;
import com.brisavan.pickerview.view.OptionsPickerView;

/**
 * OptionsPickerView 的设置
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private OnOptionsSelectChangeListener changeListener;
    private String[] labels;
    private String title;
    private int cancelColor = Color.GRAY;
    private int submitColor = Color.GRAY;
    private boolean dialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** 滚轮的字号跟随系统 */
    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    /** true 居中显示，false 在底部 */
    public OptionsPickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** 单位总跟在滚轮右侧 */
    public OptionsPickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener l) {
        changeListener = l;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, title, cancelColor, submitColor,
                dialog ? Gravity.CENTER : Gravity.BOTTOM, labels, listener, changeListener);
    }
}

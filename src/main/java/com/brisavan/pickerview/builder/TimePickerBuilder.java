package com.brisavan.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.brisavan.pickerview.listener.OnTimeSelectListener;
import com.brisavan.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * TimePickerView 的设置
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private String title;
    private int cancelColor = Color.GRAY;
    private int submitColor = Color.GRAY;
    private boolean dialog;
    private int gravity = -1;
    private boolean[] type;
    private String[] labels;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    /** 滚轮的字号跟随系统 */
    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    /** true 居中显示，false 在底部 */
    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** 年、月、日、时、分、秒是否显示 */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** 各列水平偏移：列宽平分，不偏移 */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    /** 单位总跟在滚轮右侧 */
    public TimePickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    /** 滚轮用系统的分隔线 */
    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerView build() {
        int g = gravity != -1 ? gravity : (dialog ? Gravity.CENTER : Gravity.BOTTOM);
        return new TimePickerView(context, title, cancelColor, submitColor, g, type, labels, date, startDate, endDate, listener);
    }
}

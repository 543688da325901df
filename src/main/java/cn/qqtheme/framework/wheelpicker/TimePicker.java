/*
 * DateTimePicker built with -1 as its first mode, passing the caller's timeMode through unchanged.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

/**
 * 时间选择器：时、分两个滚轮
 */
public class TimePicker extends DateTimePicker {

    public TimePicker(Activity activity, int timeMode) {
        super(activity, -1, timeMode);
    }
}

/*
 * Single-wheel picker of the text items "20" through "250", 231 in all; index 60 holds "80".
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

/**
 * 心率（次/分）选择器：20-250；位置 60 即 80
 */
public class HeartRatePicker extends SinglePicker<String> {

    public HeartRatePicker(Activity activity) {
        super(activity);
        setData(numbers(20, 250));
    }
}

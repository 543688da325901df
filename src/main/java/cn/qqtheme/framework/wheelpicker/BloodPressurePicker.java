/*
 * A string SinglePicker filled once, in its constructor, from numbers(20, 300).
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

/**
 * 血压（mmHg）选择器：20-300；位置 60 即 80，位置 100 即 120
 */
public class BloodPressurePicker extends SinglePicker<String> {

    public BloodPressurePicker(Activity activity) {
        super(activity);
        setData(numbers(20, 300));
    }
}

/*
 * Single-wheel picker of the text items "30" through "270", 241 in all; index 130 holds "160".
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

/**
 * 身高（厘米）选择器：30-270，与身高输入的合理范围一致；位置 130 即 160
 */
public class HeightPicker extends SinglePicker<String> {

    public HeightPicker(Activity activity) {
        super(activity);
        setData(numbers(30, 270));
    }
}

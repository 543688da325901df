/*
 * Single-wheel picker of SporWayEntity items; it sets no data itself, so callers must supply it
 * through setData.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.entity.SporWayEntity;

/**
 * 运动方式选择器：条目是运动方式的名称
 */
public class SportWayPicker extends SinglePicker<SporWayEntity> {

    public SportWayPicker(Activity activity) {
        super(activity);
    }
}

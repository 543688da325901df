/*
 * A LinkagePicker whose wheels come from BloodGlucoseDataProvider, with BGEntity at all three
 * levels; the listener setter only forwards to setOnLinkageSelectedListener.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelpicker.impl.BloodGlucoseDataProvider;

/**
 * 血糖选择器：整数位和小数位两个滚轮
 */
public class BloodGlucosePicker extends LinkagePicker<BGEntity, BGEntity, BGEntity> {

    public BloodGlucosePicker(Activity activity) {
        super(activity, new BloodGlucoseDataProvider());
    }

    public void setOnBloodGlucoseSelectedListener(OnBloodGlucoseSelectedListener listener) {
        setOnLinkageSelectedListener(listener);
    }
}

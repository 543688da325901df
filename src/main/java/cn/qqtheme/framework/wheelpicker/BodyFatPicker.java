/*
 * A LinkagePicker fed by BodyFatDataProvider with BGEntity at every level; it takes
 * BloodGlucosePicker's listener type and forwards it to setOnLinkageSelectedListener.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelpicker.impl.BodyFatDataProvider;

/**
 * 体脂率选择器：整数位和小数位两个滚轮
 */
public class BodyFatPicker extends LinkagePicker<BGEntity, BGEntity, BGEntity> {

    public BodyFatPicker(Activity activity) {
        super(activity, new BodyFatDataProvider());
    }

    public void setOnBloodGlucoseSelectedListener(OnBloodGlucoseSelectedListener listener) {
        setOnLinkageSelectedListener(listener);
    }
}

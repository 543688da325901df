/*
 * A LinkagePicker whose three levels are a measuring time, a drug state and a glucose entry, all
 * supplied by BloodGlucoseTimeAndrugDataProvider; the typed listener setter forwards to
 * setOnLinkageSelectedListener.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseTimeDrugSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.BGDrugEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGTimeEntity;
import cn.qqtheme.framework.wheelpicker.impl.BloodGlucoseTimeAndrugDataProvider;

/**
 * 血糖测量时段和用药情况选择器
 */
public class BloodGlucoseTimeDrugPicker extends LinkagePicker<BGTimeEntity, BGDrugEntity, BGEntity> {

    public BloodGlucoseTimeDrugPicker(Activity activity) {
        super(activity, new BloodGlucoseTimeAndrugDataProvider());
    }

    public void setOnBloodGlucoseTimeDrugSelectedListener(OnBloodGlucoseTimeDrugSelectedListener listener) {
        setOnLinkageSelectedListener(listener);
    }
}

/*
 * Linkage picker fed by a WeightDataProvider. setOnWeightSelectedListener hands its listener
 * straight to setOnLinkageSelectedListener, which compiles only because OnWeightSelectedListener
 * is an OnLinkageSelectedListener over WeightEntity.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.contract.OnWeightSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.WeightEntity;
import cn.qqtheme.framework.wheelpicker.impl.WeightDataProvider;

/**
 * 体重选择器：整数位和小数位两个滚轮
 */
public class WeightPicker extends LinkagePicker<WeightEntity, WeightEntity, WeightEntity> {

    public WeightPicker(Activity activity) {
        super(activity, new WeightDataProvider());
    }

    public void setOnWeightSelectedListener(OnWeightSelectedListener listener) {
        setOnLinkageSelectedListener(listener);
    }
}

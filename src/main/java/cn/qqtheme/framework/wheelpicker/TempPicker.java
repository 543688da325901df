/*
 * Linkage picker fed by a BodyTempDataProvider. setOnTempratureSelectedListener hands its listener
 * straight to setOnLinkageSelectedListener, which compiles only because
 * OnTempratureSelectedListener is an OnLinkageSelectedListener over TempEntity.
 */
package cn.qqtheme.framework.wheelpicker;

import android.app.Activity;

import cn.qqtheme.framework.wheelpicker.contract.OnTempratureSelectedListener;
import cn.qqtheme.framework.wheelpicker.entity.TempEntity;
import cn.qqtheme.framework.wheelpicker.impl.BodyTempDataProvider;

/**
 * 体温选择器：整数位和小数位两个滚轮
 */
public class TempPicker extends LinkagePicker<TempEntity, TempEntity, TempEntity> {

    public TempPicker(Activity activity) {
        super(activity, new BodyTempDataProvider());
    }

    public void setOnTempratureSelectedListener(OnTempratureSelectedListener listener) {
        setOnLinkageSelectedListener(listener);
    }
}

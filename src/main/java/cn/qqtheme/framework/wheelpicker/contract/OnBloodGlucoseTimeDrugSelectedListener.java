/*
 * Narrows the linkage selection callback for a time-and-medication picker to two arguments. The
 * override passes on the selected time and medication entities and ignores the third,
 * blood-glucose value.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.BGDrugEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelpicker.entity.BGTimeEntity;
import cn.qqtheme.framework.wheelview.contract.OnLinkageSelectedListener;

public abstract class OnBloodGlucoseTimeDrugSelectedListener implements OnLinkageSelectedListener<BGTimeEntity, BGDrugEntity, BGEntity> {

    @Override
    public void onItemSelected(BGTimeEntity bgTimeEntity, BGDrugEntity bgDrugEntity, BGEntity bgEntity) {
        this.onItemSelected(bgTimeEntity, bgDrugEntity);

    }

    /**
     * Implemented by callers to receive the chosen time and medication pair.
     */
    public abstract void onItemSelected(BGTimeEntity bgTimeEntity, BGDrugEntity bgDrugEntity);
}

/*
 * Lets weight pickers be handled with two values. The three-argument callback forwards the first
 * and second selected entities to the abstract method and drops the third.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.WeightEntity;
import cn.qqtheme.framework.wheelview.contract.OnLinkageSelectedListener;

public abstract class OnWeightSelectedListener implements OnLinkageSelectedListener<WeightEntity, WeightEntity, WeightEntity> {
    public abstract void onItemSelected(WeightEntity value1, WeightEntity value3);

    @Override
    public void onItemSelected(WeightEntity BGEntity, WeightEntity BGEntity1, WeightEntity BGEntity2) {
        this.onItemSelected(BGEntity, BGEntity1);
    }
}

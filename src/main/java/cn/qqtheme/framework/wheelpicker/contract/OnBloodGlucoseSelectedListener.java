/*
 * Adapts the three-argument linkage selection callback into a two-argument one for blood-glucose
 * wheels. The override passes the first and second selections to the abstract method and drops the
 * third.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.BGEntity;
import cn.qqtheme.framework.wheelview.contract.OnLinkageSelectedListener;

public abstract class OnBloodGlucoseSelectedListener implements OnLinkageSelectedListener<BGEntity, BGEntity, BGEntity> {

    public abstract void onItemSelected(BGEntity value1, BGEntity value3);

    @Override
    public void onItemSelected(BGEntity bgEntity, BGEntity bgEntity2, BGEntity BGEntity) {
        this.onItemSelected(bgEntity, bgEntity2);
    }
}

/*
 * Converts the three-value linkage callback for temperature wheels into a two-value one.
 * Subclasses receive the first and second selections, and the third is discarded.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.TempEntity;
import cn.qqtheme.framework.wheelview.contract.OnLinkageSelectedListener;

public abstract class OnTempratureSelectedListener implements OnLinkageSelectedListener<TempEntity, TempEntity, TempEntity> {

    public abstract void onItemSelected(TempEntity value1, TempEntity value3);

    @Override
    public void onItemSelected(TempEntity bgEntity, TempEntity bgEntity2, TempEntity BGEntity) {
        this.onItemSelected(bgEntity, bgEntity2);
    }
}

/*
 * Weight wheel item. provideItemText prints the stored kilogram int as text, and linkageData
 * returns the weightEntityList field as the item's children.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.List;

public class WeightEntity implements LinkageTextProvider {

    private int kg;
    private List<WeightEntity> weightEntityList;

    public List<WeightEntity> getWeightEntityList() {
        return weightEntityList;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return weightEntityList;
    }

    @Override
    public String provideItemText() {
        return String.valueOf(kg);
    }

    /**
     * The only setter for the shown value; for example, setKg(70) makes the wheel item read "70".
     */
    public void setKg(int kg) {
        this.kg = kg;
    }
}

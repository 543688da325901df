/*
 * Wheel item holding a medication label. The item text comes from String.valueOf, so an unset
 * label displays as "null", and linkageData returns null, so the item has no nested items.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.List;

public class BGDrugEntity implements LinkageTextProvider {
    private String drug;

    @Override
    public String provideItemText() {
        return String.valueOf(drug);
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return null;
    }
}

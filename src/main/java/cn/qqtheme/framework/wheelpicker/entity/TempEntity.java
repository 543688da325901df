/*
 * Temperature wheel item. provideItemText prints the stored int as decimal text, and linkageData
 * returns the tempEntityList field as its child items.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.List;

public class TempEntity implements LinkageTextProvider {
    private int temp;
    private List<TempEntity> tempEntityList;

    public List<TempEntity> getTempEntityList() {
        return tempEntityList;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return tempEntityList;
    }

    @Override
    public String provideItemText() {
        return String.valueOf(temp);
    }

    /**
     * The only way to set the displayed value; for example, setTemp1(36) makes the item show "36".
     */
    public void setTemp1(int temp) {
        this.temp = temp;
    }
}

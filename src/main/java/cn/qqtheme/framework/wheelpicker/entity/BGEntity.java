/*
 * Numeric wheel item used by the blood-glucose and body-fat providers. provideItemText renders the
 * stored int as decimal text, and linkageData exposes the bgEntities field as its child items.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.List;

public class BGEntity implements LinkageTextProvider {

    private int bg;

    private List<BGEntity> bgEntities;

    public List<BGEntity> getBgEntities() {
        return bgEntities;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return bgEntities;
    }

    @Override
    public String provideItemText() {
        // Example: after setBg(7) the item shows "7"; before any setter call it shows "0".
        return String.valueOf(bg);
    }

    public void setBg(int bg) {
        this.bg = bg;
    }
}

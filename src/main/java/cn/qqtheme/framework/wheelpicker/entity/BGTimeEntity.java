/*
 * Wheel item holding a measurement-time label. provideItemText shows the label through
 * String.valueOf, so an unset label reads "null", and linkageData returns null, so the item
 * carries no child items.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.List;

public class BGTimeEntity implements LinkageTextProvider {
    private String time;

    @Override
    public String provideItemText() {
        return String.valueOf(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return null;
    }
}

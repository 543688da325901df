/*
 * Holds a row of an int icon value, a name and a selected flag through plain accessors. It does
 * not override equals, so two instances are equal only when they are the same object.
 */
package cn.garrotro.data.entity;

public class BedTimeBean {
    private int ivIcon;
    private String tvName;
    private boolean isSelect;

    public int getIvIcon() {
        return ivIcon;
    }

    public String getTvName() {
        return tvName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIvIcon(int ivIcon) {
        this.ivIcon = ivIcon;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }
}

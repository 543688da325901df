/*
 * Holds a label, an int icon id and a selected flag for one selectable item; the flag starts false
 * and changes only through setSelect.
 */
package cn.garrotro.miao.plus.bean.sleep;

public class BedTimeBean {
    private String tvName;
    private int ivIcon;
    private boolean isSelect;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getIvIcon() {
        return ivIcon;
    }

    public void setIvIcon(int ivIcon) {
        this.ivIcon = ivIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

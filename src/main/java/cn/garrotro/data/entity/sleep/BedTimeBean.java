/*
 * Backs one selectable item with an int icon value, a name string and a selection flag. isSelect
 * starts false and changes only through setSelect.
 */
package cn.garrotro.data.entity.sleep;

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

    public void setTvName(String tvName) {
        this.tvName = tvName;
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

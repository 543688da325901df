package cn.garrotro.data.entity.sleep;

/**
 * One dream state the user can tick on the sleep record: its name, its icon and whether it is
 * ticked.
 */
public class DreamStateBean {
    private String name;
    private int icon;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

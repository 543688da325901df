package cn.garrotro.data.entity.psychichome;

/**
 * One entry of the psychology home's top row: its name and its icon's resource id.
 */
public class HeaderBean {

    private String name;
    private int icon;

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
}

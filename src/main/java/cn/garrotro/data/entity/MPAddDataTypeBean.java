package cn.garrotro.data.entity;

/**
 * One way of adding data on a plus module page (device, GPS, voice, manual): the module's type
 * code, the label and the icon of its button.
 */
public class MPAddDataTypeBean {
    private String type;
    private String name;
    private int resId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}

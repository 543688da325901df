/*
 * Holds two int values, name and background, plus a String desc, all read and written through
 * plain accessors. Unset ints read 0 and an unset desc reads null.
 */
package cn.garrotro.data.entity.psychicfree;

public class FreeBean {
    private int name;
    private int background;
    private String desc;

    public int getBackground() {
        return background;
    }

    public String getDesc() {
        return desc;
    }

    public int getName() {
        return name;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(int name) {
        this.name = name;
    }
}

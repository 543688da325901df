/*
 * A Serializable holder for a text description, an int back_color and an int module_type, all
 * stored as given.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 健康圈 banner
 */
public class HealthyCornerBean implements Serializable{

    private String description;
    /**
     * back_color and module_type are stored as plain ints, with no colour format or module values
     * defined here.
     */
    private int back_color;
    private int module_type;

    public int getBack_color() {
        return back_color;
    }

    public String getDescription() {
        return description;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setBack_color(int back_color) {
        this.back_color = back_color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }
}

/*
 * Carries one guide plan's details as plain fields with a getter and setter for each: strings for
 * name, image, description and groups, plus int ids and three int codes (type, status, cycle)
 * whose values are not interpreted here. It implements Serializable, and since every field is an
 * int or a String, the whole object can go through Java serialization.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class NewUserGuideTypeInfoBean implements Serializable {

    private String image_url;
    /**
     * cycle, type and status are plain ints with no range check, so any value a setter receives is
     * stored as is.
     */
    private int cycle;
    private String plan_name;
    private int plan_id;
    private int type;
    private String description;
    private int status;
    private String suitable_group;
    private String taboo_group;
    private int user_plan_id;

    public int getCycle() {
        return cycle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public int getStatus() {
        return status;
    }

    public String getSuitable_group() {
        return suitable_group;
    }

    public String getTaboo_group() {
        return taboo_group;
    }

    public int getType() {
        return type;
    }

    public int getUser_plan_id() {
        return user_plan_id;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuitable_group(String suitable_group) {
        this.suitable_group = suitable_group;
    }

    public void setTaboo_group(String taboo_group) {
        this.taboo_group = taboo_group;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_plan_id(int user_plan_id) {
        this.user_plan_id = user_plan_id;
    }
}

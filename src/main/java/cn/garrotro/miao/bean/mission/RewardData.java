/*
 * Plain holder for one reward entry: a name, an integer count, a value and a unit kept as strings,
 * an integer type with its display name, and an image address.
 */
package cn.garrotro.miao.bean.mission;

/**
 * reward_value and reward_unit are stored as the strings given, so any arithmetic on them needs
 * parsing by the caller. reward_num is the only numeric amount.
 */
public class RewardData {

    private String reward_name;
    private int reward_num;
    private String reward_value;
    private String reward_unit;
    /**
     * reward_type and reward_type_name are independent fields, and nothing here keeps them
     * consistent.
     */
    private int reward_type;
    private String reward_type_name;
    private String reward_img;

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public String getReward_unit() {
        return reward_unit;
    }

    public void setReward_unit(String reward_unit) {
        this.reward_unit = reward_unit;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_type_name() {
        return reward_type_name;
    }

    public void setReward_type_name(String reward_type_name) {
        this.reward_type_name = reward_type_name;
    }

    public String getReward_img() {
        return reward_img;
    }

    public void setReward_img(String reward_img) {
        this.reward_img = reward_img;
    }
}

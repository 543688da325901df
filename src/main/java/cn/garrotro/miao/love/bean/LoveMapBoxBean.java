/*
 * Holds one box record: its id, country, creation time, name, status and a list of PrizeContent
 * entries, each behind a plain getter and setter with no logic or validation. PrizeContent holds
 * the details of one prize entry: a city, a reward with its value, unit and type, and compose
 * data. Neither class implements Parcelable.
 */
package cn.garrotro.miao.love.bean;

import java.util.ArrayList;

/**
 * Describe: 地图礼品盒
 */
public class LoveMapBoxBean {

    private int box_id;
    private String country_code;
    private long create_time;
    private String box_name;
    private String country_name;
    /**
     * An int status with no values defined in this class.
     */
    private int status;
    /**
     * Null until set. The getter returns this same list, so any change a caller makes to it shows
     * in the bean.
     */
    private ArrayList<PrizeContent> prize_content;

    public int getBox_id() {
        return box_id;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getBox_name() {
        return box_name;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<PrizeContent> getPrize_content() {
        return prize_content;
    }

    public void setPrize_content(ArrayList<PrizeContent> prize_content) {
        this.prize_content = prize_content;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing LoveMapBoxBean, and code
     * outside must create it as box.new PrizeContent().
     */
    public class PrizeContent {

        private int collect_num_most;
        private String city_name;
        private String compose_reward_code;
        /**
         * Kept as a String, so any numeric use needs parsing by the caller.
         */
        private String reward_value;
        private String compose_reward_name;
        private String city_code;
        private String compose_reward_content;
        private String reward_unit;
        /**
         * compose_conditions and collect_num_most are plain ints, and nothing here checks one
         * against the other.
         */
        private int compose_conditions;
        private int reward_id;
        private String reward_name;
        /**
         * An int whose values are not defined in this class.
         */
        private int reward_type;

        public int getCollect_num_most() {
            return collect_num_most;
        }

        public void setCollect_num_most(int collect_num_most) {
            this.collect_num_most = collect_num_most;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCompose_reward_code() {
            return compose_reward_code;
        }

        public void setCompose_reward_code(String compose_reward_code) {
            this.compose_reward_code = compose_reward_code;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public String getCompose_reward_name() {
            return compose_reward_name;
        }

        public void setCompose_reward_name(String compose_reward_name) {
            this.compose_reward_name = compose_reward_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCompose_reward_content() {
            return compose_reward_content;
        }

        public void setCompose_reward_content(String compose_reward_content) {
            this.compose_reward_content = compose_reward_content;
        }

        public String getReward_unit() {
            return reward_unit;
        }

        public void setReward_unit(String reward_unit) {
            this.reward_unit = reward_unit;
        }

        public int getCompose_conditions() {
            return compose_conditions;
        }

        public void setCompose_conditions(int compose_conditions) {
            this.compose_conditions = compose_conditions;
        }

        public int getReward_id() {
            return reward_id;
        }

        public void setReward_id(int reward_id) {
            this.reward_id = reward_id;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }
    }
}

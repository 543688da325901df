/*
 * Serializable data holder for a star-grade tip: a flag, a banner string, a star count, an int
 * miaoMoney and a list of FirstStarBean reward entries. Every accessor is a plain get or set with
 * no checks, so unset fields read as false, 0 or null. FirstStarBean is also Serializable, so its
 * entries can be serialized together with the parent.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 新手任务
 */
public class StarGradesTipsBean implements Serializable {

    /**
     * Its getter is named isIsGainAgo, the is prefix plus the field name, so code that looks for
     * isGainAgo() will not find it.
     */
    private boolean isGainAgo;
    private String banner;
    private int stars;
    /**
     * The getter returns this same list reference, so changes made through it show in the bean; it
     * stays null until set.
     */
    private List<FirstStarBean> first_star;
    private int miaoMoney;

    public int getMiaoMoney() {
        return miaoMoney;
    }

    public void setMiaoMoney(int miaoMoney) {
        this.miaoMoney = miaoMoney;
    }

    public boolean isIsGainAgo() {
        return isGainAgo;
    }

    public void setIsGainAgo(boolean isGainAgo) {
        this.isGainAgo = isGainAgo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public List<FirstStarBean> getFirst_star() {
        return first_star;
    }

    public void setFirst_star(List<FirstStarBean> first_star) {
        this.first_star = first_star;
    }

    /**
     * Each entry holds reward, coupon, welfare and commodity text plus several int fields. No
     * setter validates, and this class defines no named constants for the int fields.
     */
    public static class FirstStarBean implements Serializable{

        /**
         * The int fields default to 0 and the String fields default to null when no value is ever
         * set.
         */
        private int limit_type;
        private int offset_amount;
        private String reward_value;
        private int valid_period;
        private String reward_type;
        private String small_image;
        private String reward_desc;
        private String reward_name;
        private String coupon_describe;
        private String coupon_name;
        private String welfare_name;
        private int coupon_type;
        private String welfare_type;
        private String commodity_name;

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public int getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(int limit_type) {
            this.limit_type = limit_type;
        }

        public int getOffset_amount() {
            return offset_amount;
        }

        public void setOffset_amount(int offset_amount) {
            this.offset_amount = offset_amount;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public int getValid_period() {
            return valid_period;
        }

        public void setValid_period(int valid_period) {
            this.valid_period = valid_period;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public String getSmall_image() {
            return small_image;
        }

        public void setSmall_image(String small_image) {
            this.small_image = small_image;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getCoupon_describe() {
            return coupon_describe;
        }

        public void setCoupon_describe(String coupon_describe) {
            this.coupon_describe = coupon_describe;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getWelfare_name() {
            return welfare_name;
        }

        public void setWelfare_name(String welfare_name) {
            this.welfare_name = welfare_name;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getWelfare_type() {
            return welfare_type;
        }

        public void setWelfare_type(String welfare_type) {
            this.welfare_type = welfare_type;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }
    }
}

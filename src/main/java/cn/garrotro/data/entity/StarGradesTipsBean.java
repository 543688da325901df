/*
 * Holds star grade tip data: a banner string, a star count, a gained-before flag, a money amount
 * and a list of FirstStarBean reward entries, each describing a reward, coupon or welfare item.
 * Both classes implement Serializable, and Java serialization writes the nested entries along with
 * the outer object, so every type reachable from these fields must stay serializable. No field has
 * a default, so the strings and the list start null and the numbers start 0.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime derives one from the class shape, so adding,
 * removing or renaming members can make copies serialized before the change unreadable.
 */
public class StarGradesTipsBean implements Serializable {

    private String banner;
    private int stars;
    private boolean isGainAgo;
    private int miaoMoney;

    /**
     * Null until set; the getter returns the stored list itself, so a caller that changes that
     * list changes this bean's data.
     */
    private List<FirstStarBean> first_star;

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

    /**
     * The getter is named isIsGainAgo, keeping the field name whole after the is prefix; code that
     * finds it by name must use that spelling.
     */
    public boolean isIsGainAgo() {
        return isGainAgo;
    }

    public void setIsGainAgo(boolean isGainAgo) {
        this.isGainAgo = isGainAgo;
    }

    public int getMiaoMoney() {
        return miaoMoney;
    }

    public void setMiaoMoney(int miaoMoney) {
        this.miaoMoney = miaoMoney;
    }

    public List<FirstStarBean> getFirst_star() {
        return first_star;
    }

    public void setFirst_star(List<FirstStarBean> first_star) {
        this.first_star = first_star;
    }

    /**
     * Static nested and Serializable on its own, which lets the entries in first_star be written
     * when the outer bean is serialized.
     */
    public static class FirstStarBean implements Serializable {

        private String reward_name;
        private String reward_desc;
        private String reward_type;
        private String reward_value;
        private String coupon_name;
        /**
         * Amounts, coupon type, limit type and period are ints while reward_type and reward_value
         * are Strings, so a caller comparing type values across the two groups must convert one
         * side.
         */
        private int offset_amount;
        private String commodity_name;
        private int coupon_type;
        private String small_image;
        private int limit_type;
        private String coupon_describe;
        private int valid_period;
        private String welfare_type;
        private String welfare_name;

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public int getOffset_amount() {
            return offset_amount;
        }

        public void setOffset_amount(int offset_amount) {
            this.offset_amount = offset_amount;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getSmall_image() {
            return small_image;
        }

        public void setSmall_image(String small_image) {
            this.small_image = small_image;
        }

        public int getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(int limit_type) {
            this.limit_type = limit_type;
        }

        public String getCoupon_describe() {
            return coupon_describe;
        }

        public void setCoupon_describe(String coupon_describe) {
            this.coupon_describe = coupon_describe;
        }

        public int getValid_period() {
            return valid_period;
        }

        public void setValid_period(int valid_period) {
            this.valid_period = valid_period;
        }

        public String getWelfare_type() {
            return welfare_type;
        }

        public void setWelfare_type(String welfare_type) {
            this.welfare_type = welfare_type;
        }

        public String getWelfare_name() {
            return welfare_name;
        }

        public void setWelfare_name(String welfare_name) {
            this.welfare_name = welfare_name;
        }
    }
}

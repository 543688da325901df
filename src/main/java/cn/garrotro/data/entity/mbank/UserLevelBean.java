/*
 * Holds a user's star level and coin counters as snake_case fields with matching getters and
 * setters, and implements Serializable; each value is stored as given.
 */
package cn.garrotro.data.entity.mbank;

import java.io.Serializable;

public class UserLevelBean implements Serializable {
    private int cycle_coin;//用于判断秒星等级变化的秒值
    /**
     * A String, kept as whatever text was set, with no date parsing.
     */
    private String member_day;//秒会员日
    private int remain_star_cycle_coin;//剩余秒值
    /**
     * remain_star_cycle_coin and rise_star_cycle_coin are set separately, and nothing here derives
     * the remaining amount from the total and cycle_coin, so the three can disagree unless callers
     * set them together.
     */
    private int rise_star_cycle_coin;//总升级秒值
    /**
     * An int with no range check.
     */
    private int stars;//星级

    public int getCycle_coin() {
        return cycle_coin;
    }

    public String getMember_day() {
        return member_day;
    }

    public int getRemain_star_cycle_coin() {
        return remain_star_cycle_coin;
    }

    public int getRise_star_cycle_coin() {
        return rise_star_cycle_coin;
    }

    public int getStars() {
        return stars;
    }

    public void setCycle_coin(int cycle_coin) {
        this.cycle_coin = cycle_coin;
    }

    public void setMember_day(String member_day) {
        this.member_day = member_day;
    }

    public void setRemain_star_cycle_coin(int remain_star_cycle_coin) {
        this.remain_star_cycle_coin = remain_star_cycle_coin;
    }

    public void setRise_star_cycle_coin(int rise_star_cycle_coin) {
        this.rise_star_cycle_coin = rise_star_cycle_coin;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}

/*
 * Holds the user's current star level and the related coin counts, set and read through plain
 * accessors, with a toString that lists all five fields on one line.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 当前星级
 */

public class TodayStarLevelBean implements Serializable {

    private int stars;
    /**
     * Kept as text, not as a number or a date, so it is returned exactly as it was set.
     */
    private String member_day;
    private int cycle_coin;
    private int remain_star_cycle_coin;
    /**
     * Because a full level yields 0 here, a 0 cannot tell a full level apart from a bean where
     * this value was never set.
     */
    private int rise_star_cycle_coin; // 升到下一级奖励星数，等级满时，返回 0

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

    @Override
    public String toString() {
        // Builds the string by concatenation. member_day is wrapped in single quotes, so a null
        // shows as 'null' and an empty value shows as ''.
        return "TodayStarLevelBean{" +
                "stars=" + stars +
                ", member_day='" + member_day + '\'' +
                ", cycle_coin=" + cycle_coin +
                ", remain_star_cycle_coin=" + remain_star_cycle_coin +
                ", rise_star_cycle_coin=" + rise_star_cycle_coin +
                '}';
    }
}

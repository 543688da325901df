/*
 * Serializable holder for a star-level summary: a star count, the member day as a string, and
 * three coin amounts tied to the star cycle. It has no logic beyond its accessors and toString.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

public class TodayStarLevelBean implements Serializable {


    private int stars;
    /**
     * Kept as a string, so it is stored exactly as set, with no parsing.
     */
    private String member_day;
    private int cycle_coin;
    private int remain_star_cycle_coin;
    private int rise_star_cycle_coin;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getMember_day() {
        return member_day;
    }

    public void setMember_day(String member_day) {
        this.member_day = member_day;
    }

    public int getCycle_coin() {
        return cycle_coin;
    }

    public void setCycle_coin(int cycle_coin) {
        this.cycle_coin = cycle_coin;
    }

    public int getRemain_star_cycle_coin() {
        return remain_star_cycle_coin;
    }

    public void setRemain_star_cycle_coin(int remain_star_cycle_coin) {
        this.remain_star_cycle_coin = remain_star_cycle_coin;
    }

    public int getRise_star_cycle_coin() {
        return rise_star_cycle_coin;
    }

    public void setRise_star_cycle_coin(int rise_star_cycle_coin) {
        this.rise_star_cycle_coin = rise_star_cycle_coin;
    }

    @Override
    public String toString() {
        // Lists all five fields. member_day is wrapped in single quotes and prints as null when
        // unset, so stars=3 with no member day gives "TodayStarLevelBean{stars=3,
        // member_day='null', ...}".
        return "TodayStarLevelBean{" +
                "stars=" + stars +
                ", member_day='" + member_day + '\'' +
                ", cycle_coin=" + cycle_coin +
                ", remain_star_cycle_coin=" + remain_star_cycle_coin +
                ", rise_star_cycle_coin=" + rise_star_cycle_coin +
                '}';
    }
}

/*
 * Holds one star-level task record: activity and task ids, a star count, day and task status
 * codes, a last-day marker, a reward type, coins, a coupon name and alias, an icon URL and a push
 * code. It is a Serializable bean of plain getters and setters with no checks or derived values,
 * so unset ints read as 0 and unset strings as null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class StarLevel implements Serializable {

    private String iconUrl;

    /**
     * isLastDay is an int despite its name, so code reading it compares numeric values rather than
     * testing a boolean.
     */
    private int isLastDay;
    private String couponName;
    private int coins;
    private int rewardType;
    private String couponAlias;

    private int activityId;

    private int taskId;
    private int stars;
    private int curDayStatus;

    private int taskStatus;


    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    /**
     * Declared after its accessors; Java serialization matches fields by name, so where a field
     * sits in the source does not affect the serialized form.
     */
    private String push_code;

    public int getIsLastDay() {
        return isLastDay;
    }

    public void setIsLastDay(int isLastDay) {
        this.isLastDay = isLastDay;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getCouponAlias() {
        return couponAlias;
    }

    public void setCouponAlias(String couponAlias) {
        this.couponAlias = couponAlias;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getCurDayStatus() {
        return curDayStatus;
    }

    public void setCurDayStatus(int curDayStatus) {
        this.curDayStatus = curDayStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

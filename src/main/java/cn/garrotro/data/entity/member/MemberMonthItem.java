package cn.garrotro.data.entity.member;

import java.io.Serializable;

/**
 * One reward of the monthly member gift, as the gift dialog lists it: an online-doctor period or a
 * shopping red package, with the member's star level and the reward's end time.
 */
public class MemberMonthItem implements Serializable {

    private int starLevel;
    /** "online_doctor" or "red_package". */
    private String rewardType;
    private int onlineDoctor;
    private int starSum;
    private String endTime;

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public int getOnlineDoctor() {
        return onlineDoctor;
    }

    public void setOnlineDoctor(int onlineDoctor) {
        this.onlineDoctor = onlineDoctor;
    }

    public int getStarSum() {
        return starSum;
    }

    public void setStarSum(int starSum) {
        this.starSum = starSum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

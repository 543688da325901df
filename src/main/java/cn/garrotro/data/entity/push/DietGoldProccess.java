/*
 * Holds one progress record of int counters and flags plus a lottery time string, with one getter
 * and one setter per field and no logic between them. Because it is Serializable and no field is
 * transient, the whole object, every field included, can be written and read back through Java
 * object streams.
 */
package cn.garrotro.data.entity.push;

import java.io.Serializable;

public class DietGoldProccess implements Serializable{

    private int activityId;
    private int alreadyLotteryToast;
    private int completeFlag;
    /**
     * completeQty and taskQty are stored independently: nothing here keeps completeQty within
     * taskQty or derives completeFlag from the two counts, so callers must keep them consistent.
     */
    private int completeQty;
    private String lotteryTime;
    private int profileId;
    private int taskQty;

    public int getActivityId() {
        return activityId;
    }

    public int getAlreadyLotteryToast() {
        return alreadyLotteryToast;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public int getCompleteQty() {
        return completeQty;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public int getProfileId() {
        return profileId;
    }

    public int getTaskQty() {
        return taskQty;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAlreadyLotteryToast(int alreadyLotteryToast) {
        this.alreadyLotteryToast = alreadyLotteryToast;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setCompleteQty(int completeQty) {
        this.completeQty = completeQty;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setTaskQty(int taskQty) {
        this.taskQty = taskQty;
    }
}

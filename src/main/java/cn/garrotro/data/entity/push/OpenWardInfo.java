/*
 * Holds one record keyed by activity and profile ids, with an activity type, a bonus amount, a
 * phase string, a task status and an alreadyLotteryToast flag. Each field has one plain getter and
 * setter with no checks, so callers get back exactly what they stored, and int fields read 0 until
 * set. Serializable lets the whole object pass through Java serialization.
 */
package cn.garrotro.data.entity.push;

import java.io.Serializable;

public class OpenWardInfo implements Serializable{
        private int activityId;
        private int activityType;
        private int alreadyLotteryToast;
        /**
         * bonusAmount is a plain int; no rounding, sign check or range limit is applied when it is
         * set or read.
         */
        private int bonusAmount;
        private String phaseNum;
        private int profileId;
        private int taskStatus;
        public int getActivityId() {
            return activityId;
        }
        public int getActivityType() {
            return activityType;
        }
        public int getAlreadyLotteryToast() {
            return alreadyLotteryToast;
        }
        public int getBonusAmount() {
            return bonusAmount;
        }
        public String getPhaseNum() {
            return phaseNum;
        }
        public int getProfileId() {
            return profileId;
        }
        public int getTaskStatus() {
            return taskStatus;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setAlreadyLotteryToast(int alreadyLotteryToast) {
            this.alreadyLotteryToast = alreadyLotteryToast;
        }

        public void setBonusAmount(int bonusAmount) {
            this.bonusAmount = bonusAmount;
        }

        public void setPhaseNum(String phaseNum) {
            this.phaseNum = phaseNum;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }
}

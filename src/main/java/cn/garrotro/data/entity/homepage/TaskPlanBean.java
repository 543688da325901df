/*
 * Models a task plan as a tree of Serializable holders. The top bean has two logo addresses and
 * one PlanBean with progress, trial and renewal state. It also holds a list of PeriodListBean day
 * entries with check flags and a list of TaskListBean tasks, each with media addresses, progress
 * flags and a ConditionBean. Nothing here derives or checks values; every field is stored as set
 * and read back unchanged. Because every nested type is Serializable, a whole plan can be written
 * with Java serialization, provided the lists assigned are serializable list types.
 */
package cn.garrotro.data.entity.homepage;

import java.io.Serializable;
import java.util.List;

public class TaskPlanBean implements Serializable {

    private String cornerLogoUrl;
    private String logoUrl;
    /**
     * Null until setPlan is called, so code reading getPlan().getPlanName() must handle a missing
     * plan.
     */
    private PlanBean plan;
    /**
     * Entries carry no index or date, so list order is the only ordering between them.
     */
    private List<PeriodListBean> periodList;
    /**
     * Declared as the List interface. If this bean is Java-serialized, the list object actually
     * stored must itself be serializable, or writeObject throws NotSerializableException.
     */
    private List<TaskListBean> taskList;

    public String getCornerLogoUrl() {
        return cornerLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<PeriodListBean> getPeriodList() {
        return periodList;
    }

    public PlanBean getPlan() {
        return plan;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setCornerLogoUrl(String cornerLogoUrl) {
        this.cornerLogoUrl = cornerLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPeriodList(List<PeriodListBean> periodList) {
        this.periodList = periodList;
    }

    public void setPlan(PlanBean plan) {
        this.plan = plan;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * Only this top level overrides toString. PlanBean, PeriodListBean and TaskListBean do not, so
     * plan and the list entries print as class name and hash code.
     */
    @Override
    public String toString() {
        return "TaskPlanBean{" +
                "cornerLogoUrl='" + cornerLogoUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", plan=" + plan +
                ", periodList=" + periodList +
                ", taskList=" + taskList +
                '}';
    }

    /**
     * Keeps progress, trial and renewal state in flat fields. The booleans are independent, so
     * combinations such as beOnTrial and beTrialEnd both true are not prevented here.
     */
    public static class PlanBean implements Serializable {

        private int planId;
        private String imageUrl;
        /**
         * period and currentDay are separate ints, and nothing checks one against the other. A
         * ratio such as 3 of 7 must be computed and bounded by the caller.
         */
        private int period;
        private String planName;
        private String describe;
        private int currentDay;
        /**
         * mValue, planTotalMValue and planGetMValue are three separate ints; no code here computes
         * one from the others.
         */
        private int mValue;
        private int planTotalMValue;
        private int nextPlanId;
        private String nextPlanName;
        /**
         * Dates in this bean are kept as strings, so no parsing or time zone handling happens
         * here.
         */
        private String openDateStr;
        private boolean beFree;
        private String snRenew;
        private String snTry;
        private boolean beOnTrial;
        private int trialLeftDay;
        private boolean beTrialEnd;
        private boolean beRenewSuccess;
        /**
         * Both percentages are Strings, so any formatting such as a percent sign is whatever was
         * set. They cannot be compared numerically without parsing.
         */
        private String defeatPercent;
        private String completePercent;
        private int planGetMValue;
        /**
         * Boolean fields get is-prefixed getters such as isBeNextPlanFree, while ints and strings
         * use get.
         */
        private boolean beNextPlanFree;
        /**
         * Reads 0 when unset, which cannot be told apart from a real id of 0. The same holds for
         * every int field here.
         */
        private int historyId;

        public String getCompletePercent() {
            return completePercent;
        }

        public int getCurrentDay() {
            return currentDay;
        }

        public String getDefeatPercent() {
            return defeatPercent;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNextPlanName() {
            return nextPlanName;
        }

        public String getOpenDateStr() {
            return openDateStr;
        }

        public int getPeriod() {
            return period;
        }

        public int getPlanGetMValue() {
            return planGetMValue;
        }

        public int getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public int getPlanTotalMValue() {
            return planTotalMValue;
        }

        public String getSnRenew() {
            return snRenew;
        }

        public String getSnTry() {
            return snTry;
        }

        public int getTrialLeftDay() {
            return trialLeftDay;
        }

        /**
         * Spelled with a capital M, while HomeBoxStarInfoBean uses getmValue; both read a field
         * named mValue.
         */
        public int getMValue() {
            return mValue;
        }

        public int getNextPlanId() {
            return nextPlanId;
        }

        public boolean isBeFree() {
            return beFree;
        }

        public boolean isBeNextPlanFree() {
            return beNextPlanFree;
        }

        public boolean isBeOnTrial() {
            return beOnTrial;
        }

        public boolean isBeRenewSuccess() {
            return beRenewSuccess;
        }

        public boolean isBeTrialEnd() {
            return beTrialEnd;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }

        public void setDefeatPercent(String defeatPercent) {
            this.defeatPercent = defeatPercent;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setNextPlanName(String nextPlanName) {
            this.nextPlanName = nextPlanName;
        }

        public void setOpenDateStr(String openDateStr) {
            this.openDateStr = openDateStr;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setPlanGetMValue(int planGetMValue) {
            this.planGetMValue = planGetMValue;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setPlanTotalMValue(int planTotalMValue) {
            this.planTotalMValue = planTotalMValue;
        }

        public void setSnRenew(String snRenew) {
            this.snRenew = snRenew;
        }

        public void setSnTry(String snTry) {
            this.snTry = snTry;
        }

        public void setTrialLeftDay(int trialLeftDay) {
            this.trialLeftDay = trialLeftDay;
        }

        public void setMValue(int mValue) {
            this.mValue = mValue;
        }

        public void setNextPlanId(int nextPlanId) {
            this.nextPlanId = nextPlanId;
        }

        public void setBeFree(boolean beFree) {
            this.beFree = beFree;
        }

        public void setBeNextPlanFree(boolean beNextPlanFree) {
            this.beNextPlanFree = beNextPlanFree;
        }

        public void setBeOnTrial(boolean beOnTrial) {
            this.beOnTrial = beOnTrial;

        }

        public void setBeRenewSuccess(boolean beRenewSuccess) {
            this.beRenewSuccess = beRenewSuccess;
        }

        public void setBeTrialEnd(boolean beTrialEnd) {
            this.beTrialEnd = beTrialEnd;
        }

        public int getHistoryId() {
            return historyId;
        }

        public void setHistoryId(int historyId) {
            this.historyId = historyId;
        }
    }

    /**
     * One day slot: dayTxt is free text and check is its flag. Neither carries a date, so callers
     * match slots by list position.
     */
    public static class PeriodListBean implements Serializable {

        private String dayTxt;
        private boolean check;

        public String getDayTxt() {
            return dayTxt;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setDayTxt(String dayTxt) {
            this.dayTxt = dayTxt;
        }
    }

    /**
     * One task entry. canRefresh, hasStart and hasCompleted are independent booleans, so a task
     * can be marked completed without being marked started.
     */
    public static class TaskListBean implements Serializable {

        private String audioUrl;
        private String bannerUrl;
        private boolean canRefresh;
        /**
         * Null until set, so callers must check it before reading actionCode or conditionType.
         */
        private ConditionBean condition;
        private boolean hasCompleted;
        private boolean hasStart;
        private String imageUrl;
        private int mValue;
        private String modelName;
        /**
         * participationNumber and score are plain ints with no range check; negative values are
         * stored as given.
         */
        private int participationNumber;
        private int score;
        /**
         * Kept as text; no parsing happens here.
         */
        private String startTime;
        private int taskId;
        private String taskTitle;
        /**
         * audioUrl, bannerUrl, imageUrl and videoSrc are independent strings; any of them may be
         * null while the others are set.
         */
        private String videoSrc;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public ConditionBean getCondition() {
            return condition;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getMValue() {
            return mValue;
        }

        public String getModelName() {
            return modelName;
        }

        public int getParticipationNumber() {
            return participationNumber;
        }

        public int getScore() {
            return score;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getVideoSrc() {
            return videoSrc;
        }

        public boolean isCanRefresh() {
            return canRefresh;
        }

        public boolean isHasCompleted() {
            return hasCompleted;
        }

        public boolean isHasStart() {
            return hasStart;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setCanRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
        }

        public void setCondition(ConditionBean condition) {
            this.condition = condition;
        }

        public void setHasCompleted(boolean hasCompleted) {
            this.hasCompleted = hasCompleted;
        }

        public void setHasStart(boolean hasStart) {
            this.hasStart = hasStart;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMValue(int mValue) {
            this.mValue = mValue;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setParticipationNumber(int participationNumber) {
            this.participationNumber = participationNumber;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setVideoSrc(String videoSrc) {
            this.videoSrc = videoSrc;
        }

        /**
         * Groups two string codes with an ActionConstraintsBean. It must stay Serializable because
         * serializing a TaskListBean writes its condition.
         */
        public static class ConditionBean implements Serializable {

            private String actionCode;
            /**
             * ActionConstraintsBean declares no fields, so an instance holds no values; only
             * whether this reference is null differs between instances.
             */
            private ActionConstraintsBean actionConstraints;
            private String conditionType;

            public String getActionCode() {
                return actionCode;
            }

            public ActionConstraintsBean getActionConstraints() {
                return actionConstraints;
            }

            public String getConditionType() {
                return conditionType;
            }

            public void setActionCode(String actionCode) {
                this.actionCode = actionCode;
            }

            public void setActionConstraints(ActionConstraintsBean actionConstraints) {
                this.actionConstraints = actionConstraints;
            }

            public void setConditionType(String conditionType) {
                this.conditionType = conditionType;
            }

            public static class ActionConstraintsBean implements Serializable {
            }
        }
    }
}

/*
 * Holds the data for one day's mission view as plain mutable fields: two image URLs, one PlanBean,
 * one CustomResultBean and two lists. The nested classes mirror the plan, customResult and
 * periodList entries in the sample block. No method validates, computes or copies anything: each
 * getter returns the stored value and each setter overwrites it. A new instance therefore has null
 * references, zero numbers and false flags until someone fills it, and callers must handle a null
 * plan, customResult or list themselves.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

public class TodayMissionEntity {


    /**
     * logoUrl : logoUrl
     * plan : {"completePercent":"completePercent","describe":"describe","planId":0,"planName":"planName","defeatPercent":"defeatPercent","beFree":false,"planGetMValue":0,"mValue":0,"beTrialEnd":false,"trialLeftDay":0,"imageUrl":"imageUrl","nextPlanName":"nextPlanName","nextPlanId":0,"beNextPlanFree":false,"beRenewSuccess":false,"beOnTrial":false,"snTry":"snTry","planTotalMValue":0,"openDateStr":"openDateStr","snRenew":"snRenew","historyId":0,"period":0,"currentDay":0}
     * periodList : [{"date":0,"dayOfWeek":"dayOfWeek","dayTxt":"dayTxt","check":false}]
     * taskList : []
     * cornerLogoUrl : cornerLogoUrl
     * customResult : {"todayStatus":0,"x":0}
     */

    private String logoUrl;
    private PlanBean plan;
    private String cornerLogoUrl;
    private CustomResultBean customResult;
    /**
     * setPeriodList stores the list reference it is given, so later changes to the caller's list
     * show through getPeriodList. The field stays null, not empty, until it is set.
     */
    private List<PeriodListBean> periodList;
    /**
     * Like periodList, this is stored by reference and is null until set. The sample block shows
     * it as an empty array, so readers should expect both zero elements and null.
     */
    private List<TaskListBean> taskList;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public PlanBean getPlan() {
        return plan;
    }

    public void setPlan(PlanBean plan) {
        this.plan = plan;
    }

    public String getCornerLogoUrl() {
        return cornerLogoUrl;
    }

    public void setCornerLogoUrl(String cornerLogoUrl) {
        this.cornerLogoUrl = cornerLogoUrl;
    }

    public CustomResultBean getCustomResult() {
        return customResult;
    }

    public void setCustomResult(CustomResultBean customResult) {
        this.customResult = customResult;
    }

    public List<PeriodListBean> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<PeriodListBean> periodList) {
        this.periodList = periodList;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * Describes the current plan and the next one (nextPlanId, nextPlanName, beNextPlanFree),
     * along with trial, renewal and progress values. The fields are flat and are never checked
     * against each other, so for example beOnTrial and beTrialEnd can both be true if the source
     * sets them that way.
     */
    public static class PlanBean {
        /**
         * completePercent : completePercent
         * describe : describe
         * planId : 0
         * planName : planName
         * defeatPercent : defeatPercent
         * beFree : false
         * planGetMValue : 0
         * mValue : 0
         * beTrialEnd : false
         * trialLeftDay : 0
         * imageUrl : imageUrl
         * nextPlanName : nextPlanName
         * nextPlanId : 0
         * beNextPlanFree : false
         * beRenewSuccess : false
         * beOnTrial : false
         * snTry : snTry
         * planTotalMValue : 0
         * openDateStr : openDateStr
         * snRenew : snRenew
         * historyId : 0
         * period : 0
         * currentDay : 0
         */

        private String completePercent;
        private String describe;
        /**
         * planId and historyId are long while nextPlanId is an int, so comparing planId with
         * nextPlanId widens the int to long.
         */
        private long planId;
        private String planName;
        /**
         * completePercent and defeatPercent are held as text. Any arithmetic or ordering needs
         * parsing first, and the caller must handle a null or non-numeric value.
         */
        private String defeatPercent;
        private boolean beFree;
        private int planGetMValue;
        private int mValue;
        private boolean beTrialEnd;
        /**
         * 0 is also the default when nothing was set, so a zero here cannot be told apart from a
         * missing value.
         */
        private int trialLeftDay;
        private String imageUrl;
        private String nextPlanName;
        private int nextPlanId;
        private boolean beNextPlanFree;
        private boolean beRenewSuccess;
        private boolean beOnTrial;
        private String snTry;
        private int planTotalMValue;
        /**
         * The date is kept as a String and no format is enforced here, so parsing it and handling
         * parse failures belong to the caller.
         */
        private String openDateStr;
        private String snRenew;
        private long historyId;
        /**
         * period and currentDay are independent ints, and nothing keeps currentDay within
         * 0..period. A ratio such as currentDay over period must guard against period being 0. It
         * also needs a cast first, since integer division of 3 by 7 gives 0.
         */
        private int period;
        private int currentDay;

        public String getCompletePercent() {
            return completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public long getPlanId() {
            return planId;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getDefeatPercent() {
            return defeatPercent;
        }

        public void setDefeatPercent(String defeatPercent) {
            this.defeatPercent = defeatPercent;
        }

        public boolean isBeFree() {
            return beFree;
        }

        public void setBeFree(boolean beFree) {
            this.beFree = beFree;
        }

        public int getPlanGetMValue() {
            return planGetMValue;
        }

        public void setPlanGetMValue(int planGetMValue) {
            this.planGetMValue = planGetMValue;
        }

        /**
         * Under JavaBeans naming, getMValue and setMValue describe a property called MValue, not
         * mValue, because a name whose first two letters are capitals is not decapitalized. Tools
         * that bind by field name use mValue instead.
         */
        public int getMValue() {
            return mValue;
        }

        public void setMValue(int mValue) {
            this.mValue = mValue;
        }

        public boolean isBeTrialEnd() {
            return beTrialEnd;
        }

        public void setBeTrialEnd(boolean beTrialEnd) {
            this.beTrialEnd = beTrialEnd;
        }

        public int getTrialLeftDay() {
            return trialLeftDay;
        }

        public void setTrialLeftDay(int trialLeftDay) {
            this.trialLeftDay = trialLeftDay;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getNextPlanName() {
            return nextPlanName;
        }

        public void setNextPlanName(String nextPlanName) {
            this.nextPlanName = nextPlanName;
        }

        public int getNextPlanId() {
            return nextPlanId;
        }

        public void setNextPlanId(int nextPlanId) {
            this.nextPlanId = nextPlanId;
        }

        public boolean isBeNextPlanFree() {
            return beNextPlanFree;
        }

        public void setBeNextPlanFree(boolean beNextPlanFree) {
            this.beNextPlanFree = beNextPlanFree;
        }

        public boolean isBeRenewSuccess() {
            return beRenewSuccess;
        }

        public void setBeRenewSuccess(boolean beRenewSuccess) {
            this.beRenewSuccess = beRenewSuccess;
        }

        public boolean isBeOnTrial() {
            return beOnTrial;
        }

        public void setBeOnTrial(boolean beOnTrial) {
            this.beOnTrial = beOnTrial;
        }

        public String getSnTry() {
            return snTry;
        }

        public void setSnTry(String snTry) {
            this.snTry = snTry;
        }

        public int getPlanTotalMValue() {
            return planTotalMValue;
        }

        public void setPlanTotalMValue(int planTotalMValue) {
            this.planTotalMValue = planTotalMValue;
        }

        public String getOpenDateStr() {
            return openDateStr;
        }

        public void setOpenDateStr(String openDateStr) {
            this.openDateStr = openDateStr;
        }

        public String getSnRenew() {
            return snRenew;
        }

        public void setSnRenew(String snRenew) {
            this.snRenew = snRenew;
        }

        public long getHistoryId() {
            return historyId;
        }

        public void setHistoryId(long historyId) {
            this.historyId = historyId;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getCurrentDay() {
            return currentDay;
        }

        public void setCurrentDay(int currentDay) {
            this.currentDay = currentDay;
        }
    }

    /**
     * Only todayStatus and x appear in the sample block. The remaining fields read false, 0 or
     * null whenever they are not set.
     */
    public static class CustomResultBean {
        /**
         * todayStatus : 0
         * x : 0
         */

        private int todayStatus;
        private int x;

        private boolean before20191115;
        private boolean sure30;
        private int sureDays;
        /**
         * Cash amounts are Strings, like the plan percentages. They keep whatever formatting they
         * were given and need parsing before any sum.
         */
        private String tomorrowIncomeCash;
        /**
         * Nothing ties hasTodayCash to todayIncomeCash, so a true flag with a null amount is
         * possible and readers should check both.
         */
        private boolean hasTodayCash;
        private boolean finishTmpQuestion;
        private String todayIncomeCash;

        public boolean isBefore20191115() {
            return before20191115;
        }

        public void setBefore20191115(boolean before20191115) {
            this.before20191115 = before20191115;
        }

        public boolean isSure30() {
            return sure30;
        }

        public void setSure30(boolean sure30) {
            this.sure30 = sure30;
        }

        public int getSureDays() {
            return sureDays;
        }

        public void setSureDays(int sureDays) {
            this.sureDays = sureDays;
        }

        public String getTomorrowIncomeCash() {
            return tomorrowIncomeCash;
        }

        public void setTomorrowIncomeCash(String tomorrowIncomeCash) {
            this.tomorrowIncomeCash = tomorrowIncomeCash;
        }

        public boolean isHasTodayCash() {
            return hasTodayCash;
        }

        public void setHasTodayCash(boolean hasTodayCash) {
            this.hasTodayCash = hasTodayCash;
        }

        public boolean isFinishTmpQuestion() {
            return finishTmpQuestion;
        }

        public void setFinishTmpQuestion(boolean finishTmpQuestion) {
            this.finishTmpQuestion = finishTmpQuestion;
        }

        public String getTodayIncomeCash() {
            return todayIncomeCash;
        }

        public void setTodayIncomeCash(String todayIncomeCash) {
            this.todayIncomeCash = todayIncomeCash;
        }

        /**
         * Returns the raw int. No constants for its values are defined here, and 0 is also the
         * unset default.
         */
        public int getTodayStatus() {
            return todayStatus;
        }

        public void setTodayStatus(int todayStatus) {
            this.todayStatus = todayStatus;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }

    /**
     * One entry of periodList. date is an int, not a date type. dayOfWeek and dayTxt are text
     * stored beside it rather than derived from it, so changing date does not update them.
     */
    public static class PeriodListBean {
        /**
         * date : 0
         * dayOfWeek : dayOfWeek
         * dayTxt : dayTxt
         * check : false
         */

        private int date;
        private String dayOfWeek;
        private String dayTxt;
        /**
         * Defaults to false, so an entry whose check was never set reads as unchecked.
         */
        private boolean check;

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getDayTxt() {
            return dayTxt;
        }

        public void setDayTxt(String dayTxt) {
            this.dayTxt = dayTxt;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

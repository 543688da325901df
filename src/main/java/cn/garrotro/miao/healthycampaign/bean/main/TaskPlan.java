/*
 * Holds one task plan: its purchase flags, its current position, its description and image, the
 * next plan's id and name, and three reward amounts. Each field is only stored and returned, and
 * no value is derived from another.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

public class TaskPlan {

    /**
     * Booleans default to false, so a plan whose flags were never set reads as not bought.
     */
    private boolean beFree;//购买过的该计划，显示为  true
    private boolean beNextPlanFree;//购买过的下一计划，显示为  true
    /**
     * An unset value reads as 0, and no range is enforced.
     */
    private int currentDay;//第几周
    private String describe;//计划描述
    private int historyId;//History_id
    private String imageUrl;//图片路径
    /**
     * The completion reward, kept apart from planGetMValue and planTotalMValue. The bean neither
     * keeps planGetMValue within planTotalMValue nor ties either one to this value.
     */
    private int mValue;//完成奖励月返币
    /**
     * Set independently of nextPlanName. When unset they read as 0 and null, and nothing checks
     * that they refer to the same plan.
     */
    private int nextPlanId;//下一计划id
    private String nextPlanName;//下一计划名称
    /**
     * A plain int with no unit or range enforced, and 0 when unset.
     */
    private int period;//计划周期
    private int planGetMValue;//获得的月返币
    /**
     * An unset planId reads as 0, so a plan that was never filled in cannot be told apart from an
     * id of 0.
     */
    private int planId;//计划id
    private String planName;//计划名称
    private int planTotalMValue;//所属计划总月返币

    public boolean isBeFree() {
        return beFree;
    }

    public void setBeFree(boolean beFree) {
        this.beFree = beFree;
    }

    public boolean isBeNextPlanFree() {
        return beNextPlanFree;
    }

    public void setBeNextPlanFree(boolean beNextPlanFree) {
        this.beNextPlanFree = beNextPlanFree;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMValue() {
        return mValue;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public int getNextPlanId() {
        return nextPlanId;
    }

    public void setNextPlanId(int nextPlanId) {
        this.nextPlanId = nextPlanId;
    }

    public String getNextPlanName() {
        return nextPlanName;
    }

    public void setNextPlanName(String nextPlanName) {
        this.nextPlanName = nextPlanName;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPlanGetMValue() {
        return planGetMValue;
    }

    public void setPlanGetMValue(int planGetMValue) {
        this.planGetMValue = planGetMValue;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getPlanTotalMValue() {
        return planTotalMValue;
    }

    public void setPlanTotalMValue(int planTotalMValue) {
        this.planTotalMValue = planTotalMValue;
    }
}

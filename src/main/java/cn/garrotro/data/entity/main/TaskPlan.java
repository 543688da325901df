/*
 * Holds a current plan and a following plan as a mutable bean. Every field has a plain getter and
 * setter, and nothing is computed.
 */
package cn.garrotro.data.entity.main;

public class TaskPlan {

    //当前计划
    private int planId;           //计划 id
    private String planName;     //计划名
    private String describe;     //计划 message ，描述
    private String imageUrl;   //计划 图标 url
    private int period;           //计划 总共多少天
    /**
     * The accessors are named getMValue and setMValue, so bean introspection reports this property
     * as MValue, not mValue.
     */
    private int mValue;           //计划 改造一天获取的能量 beans
    private int currentDay;       //计划 健康管家 当前是第几天
    /**
     * planTotalMValue is stored as supplied. No code here ties it to period times mValue, so the
     * values can disagree.
     */
    private int planTotalMValue;  //计划 的总能量 beans
    /**
     * The accessor isBeFree makes introspection see the property beFree; beNextPlanFree maps to
     * isBeNextPlanFree the same way.
     */
    private boolean beFree;         //计划 是否 免费


    //下一个计划
    private int nextPlanId;
    private String nextPlanName;
    private boolean beNextPlanFree;


    /**
     * planGetMValue and historyId are independent ints with no link to the other fields in this
     * class, and both default to 0.
     */
    private int planGetMValue;
    private int historyId;

    public int getCurrentDay() {
        return currentDay;
    }

    public String getDescribe() {
        return describe;
    }

    public int getHistoryId() {
        return historyId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMValue() {
        return mValue;
    }

    public int getNextPlanId() {
        return nextPlanId;
    }

    public String getNextPlanName() {
        return nextPlanName;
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

    public boolean isBeFree() {
        return beFree;
    }


    public boolean isBeNextPlanFree() {
        return beNextPlanFree;
    }

    public void setBeFree(boolean beFree) {
        this.beFree = beFree;
    }

    public void setBeNextPlanFree(boolean beNextPlanFree) {
        this.beNextPlanFree = beNextPlanFree;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public void setNextPlanId(int nextPlanId) {
        this.nextPlanId = nextPlanId;
    }

    public void setNextPlanName(String nextPlanName) {
        this.nextPlanName = nextPlanName;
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
}

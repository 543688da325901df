/*
 * Describes one plan and the plan that follows it, along with day counters and M value totals, as
 * independent fields behind getters and setters. Nothing here advances currentDay, rolls up totals
 * or moves the next plan's values into the current ones.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

public class TaskPlan {

	private String imageUrl;
	
	private String planName;
	
	private String nextPlanName;
	
	private int planId;
	
	private String describe;
	
	/**
	 * nextPlanId and nextPlanName are a separate pair from planId and planName; an unset
	 * nextPlanId reads as 0.
	 */
	private int nextPlanId;
	
	/**
	 * No check ties currentDay to period, so currentDay may exceed it or be 0.
	 */
	private int period;

    //当前天数，是第几天
	private int currentDay;

    //价值M值
	private int mValue;

    //历史总M值
	private int planTotalMValue;

    //今天获得的M值
	private int planGetMValue;

	private int historyId;
	
	/**
	 * The accessors are named isBeFree and isBeNextPlanFree after these fields, and the two flags
	 * are independent.
	 */
	private boolean beFree;
	private boolean beNextPlanFree;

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

	/**
	 * This accessor pair uses the capitalised name MValue for the mValue field.
	 */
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

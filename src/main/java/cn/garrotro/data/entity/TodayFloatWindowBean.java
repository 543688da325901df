/*
 * Holds one floating window entry: photo and jump URLs, a remark, and start and end times as
 * longs, all passed through getters and setters unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class TodayFloatWindowBean implements Serializable {

	private String photoUrl;
	private String jumpUrl;
	private String remark;
	/**
	 * No check keeps startTime before endTime; both are stored as given, and unset values read as
	 * 0.
	 */
	private long startTime;
	private long endTime;

	public long getEndTime() {
		return endTime;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getRemark() {
		return remark;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}

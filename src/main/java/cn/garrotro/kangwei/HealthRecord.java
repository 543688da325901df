/*
 * Mutable holder for one health reading: string fields for code, member, time, insertDt, value,
 * paramLogId and the year, md and hm parts, plus int type and bloodGlucoseStatus, each with a
 * plain getter and setter.
 */
package cn.garrotro.kangwei;

public class HealthRecord {
	private String code;
	private String memberId;
	/**
	 * HealthRecordComparator orders records by comparing this as text, so it must be set and share
	 * one format across all records being sorted.
	 */
	private String time;
	private String year;
	private String md;
	private String hm;

	
	public String getParamLogId() {
		return paramLogId;
	}

	public void setParamLogId(String paramLogId) {
		this.paramLogId = paramLogId;
	}

	private String paramLogId;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getHm() {
		return hm;
	}

	public void setHm(String hm) {
		this.hm = hm;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setBloodGlucoseStatus(int bloodGlucoseStatus) {
		this.bloodGlucoseStatus = bloodGlucoseStatus;
	}

	public int getBloodGlucoseStatus() {
		return bloodGlucoseStatus;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setInsertDt(String insertDt) {
		this.insertDt = insertDt;
	}

	public String getInsertDt() {
		return insertDt;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * The int fields start at 0 and the string fields at null until a setter runs.
	 */
	private int bloodGlucoseStatus;
	private String value;
	private String insertDt;
	private int type;

}

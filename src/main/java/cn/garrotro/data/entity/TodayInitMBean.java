/*
 * Holds activity data in mostly string fields. Three of the getters substitute defaults when the
 * field is null or empty: getFree_amount returns "3000", getIns_days returns "30" and getUsr_count
 * returns "". getAmount, getStatus and getResource_type return their fields unchanged.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 赠险活动数据
 */
public class TodayInitMBean implements Serializable {

	private String amount;
	private String free_amount;
	private String ins_days;
	private int resource_type;
	private int status;
	private String usr_count;

	public String getAmount() {
		return amount;
	}

	public String getFree_amount() {
		// Setting "" has the same effect as never setting the field: both make the getter return
		// "3000".
		if (TextUtils.isEmpty(free_amount)) return "3000";
		return free_amount;
	}

	public String getIns_days() {
		if (TextUtils.isEmpty(ins_days)) return "30";
		return ins_days;
	}

	public int getResource_type() {
		return resource_type;
	}

	public int getStatus() {
		return status;
	}

	public String getUsr_count() {
		// Turns null into "", so this getter never returns null; getAmount has no such fallback.
		if (TextUtils.isEmpty(usr_count)) return "";
		return usr_count;
	}

	/**
	 * Clears every field. Afterwards the getters return "3000", "30" and "", getAmount returns
	 * null and status and resource_type are 0.
	 */
	public void init() {
		this.usr_count = null;
		this.free_amount = null;
		this.amount = null;
		this.status = 0;
		this.resource_type = 0;
		this.ins_days = null;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFree_amount(String free_amount) {
		this.free_amount = free_amount;
	}

	public void setIns_days(String ins_days) {
		this.ins_days = ins_days;
	}

	public void setResource_type(int resource_type) {
		this.resource_type = resource_type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUsr_count(String usr_count) {
		this.usr_count = usr_count;
	}
}

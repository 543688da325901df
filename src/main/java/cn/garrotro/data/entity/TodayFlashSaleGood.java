/*
 * Describes one item in a flash-sale period. It holds commodity identity and text, several integer
 * prices and stock counts, status codes, long timestamps, a sort number, a version and a free-form
 * JSON string. Each getter returns its field and each setter overwrites it, with no validation or
 * derived values. smallImage is the only field with an initializer, so it starts as an empty
 * string rather than null. Every other reference field starts null and every numeric field starts
 * at 0.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class TodayFlashSaleGood implements Serializable {

	private long createTime;
	private String commodityName;
	/**
	 * killPrice, salesPrice, costPrice and freightPrice are separate ints; this class enforces no
	 * relation between them and does no unit conversion.
	 */
	private int killPrice;
	private int planStatus;
	private int periodStatus;
	private int killMiaoMoney;
	private String commodityTitle;
	private String killBeginDate;
	private int id;
	private long killBeginDatetime;
	private String killBeginTime;
	/**
	 * stockNumber and residueStock are stored independently; no check here keeps residueStock
	 * within stockNumber.
	 */
	private int stockNumber;
	private int freightPrice;
	private int residueStock;
	private long updateTime;
	/**
	 * Starts as "", so getSmallImage returns a non-null string until setSmallImage is called;
	 * passing null to the setter replaces it with null.
	 */
	private String smallImage = "";
	/**
	 * An int stored and returned without any scaling or arithmetic in this class.
	 */
	private int virtualCoefficien;
	private String updateUser;
	private int salesPrice;
	/**
	 * A long, unlike the int id and version fields, so values beyond the int range fit.
	 */
	private long sortNumber;
	private String remark;
	/**
	 * Only stored and returned; nothing here increments it or compares versions.
	 */
	private int version;
	private long endTime;
	/**
	 * Exposed as isRemindStatus, the usual accessor form for a boolean property; it defaults to
	 * false.
	 */
	private boolean remindStatus;
	private String commoditySn;
	private int costPrice;
	/**
	 * Holds JSON text as an opaque String; no parsing happens here, so malformed content is stored
	 * without error.
	 */
	private String dataJson;

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommoditySn() {
		return commoditySn;
	}

	public String getCommodityTitle() {
		return commodityTitle;
	}

	public int getCostPrice() {
		return costPrice;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDataJson() {
		return dataJson;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getFreightPrice() {
		return freightPrice;
	}

	public int getId() {
		return id;
	}

	public String getKillBeginDate() {
		return killBeginDate;
	}

	public long getKillBeginDatetime() {
		return killBeginDatetime;
	}

	public String getKillBeginTime() {
		return killBeginTime;
	}

	public int getKillMiaoMoney() {
		return killMiaoMoney;
	}

	public int getKillPrice() {
		return killPrice;
	}

	public int getPeriodStatus() {
		return periodStatus;
	}

	public int getPlanStatus() {
		return planStatus;
	}

	public String getRemark() {
		return remark;
	}

	public int getResidueStock() {
		return residueStock;
	}

	public int getSalesPrice() {
		return salesPrice;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public long getSortNumber() {
		return sortNumber;
	}

	public int getStockNumber() {
		return stockNumber;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public int getVersion() {
		return version;
	}

	public int getVirtualCoefficien() {
		return virtualCoefficien;
	}

	public boolean isRemindStatus() {
		return remindStatus;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommoditySn(String commoditySn) {
		this.commoditySn = commoditySn;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public void setCostPrice(int costPrice) {
		this.costPrice = costPrice;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setFreightPrice(int freightPrice) {
		this.freightPrice = freightPrice;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKillBeginDate(String killBeginDate) {
		this.killBeginDate = killBeginDate;
	}

	public void setKillBeginDatetime(long killBeginDatetime) {
		this.killBeginDatetime = killBeginDatetime;
	}

	public void setKillBeginTime(String killBeginTime) {
		this.killBeginTime = killBeginTime;
	}

	public void setKillMiaoMoney(int killMiaoMoney) {
		this.killMiaoMoney = killMiaoMoney;
	}

	public void setKillPrice(int killPrice) {
		this.killPrice = killPrice;
	}

	public void setPeriodStatus(int periodStatus) {
		this.periodStatus = periodStatus;
	}

	public void setPlanStatus(int planStatus) {
		this.planStatus = planStatus;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemindStatus(boolean remindStatus) {
		this.remindStatus = remindStatus;
	}

	public void setResidueStock(int residueStock) {
		this.residueStock = residueStock;
	}

	public void setSalesPrice(int salesPrice) {
		this.salesPrice = salesPrice;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public void setSortNumber(long sortNumber) {
		this.sortNumber = sortNumber;
	}

	public void setStockNumber(int stockNumber) {
		this.stockNumber = stockNumber;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVirtualCoefficien(int virtualCoefficien) {
		this.virtualCoefficien = virtualCoefficien;
	}
}

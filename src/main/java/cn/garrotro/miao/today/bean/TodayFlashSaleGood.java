/*
 * Serializable holder for one flash-sale item: names, prices, stock counts, sale times, int status
 * fields and bookkeeping fields such as version and update user. Every accessor is a plain get or
 * set with no checks or derived values. smallImage is the only field given a starting value.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

/**
 * @Description: 今日快抢
 */
public class TodayFlashSaleGood implements Serializable{

    /**
     * Starts as "" rather than null, so getSmallImage returns a non-null string unless
     * setSmallImage is passed null.
     */
    private String smallImage="";
    private int id;
    private String commodityName;
    private String commoditySn;
    /**
     * costPrice, salesPrice, killPrice and freightPrice are separate ints with no relation
     * enforced here; killMiaoMoney is another separate int next to killPrice.
     */
    private int costPrice;
    private String commodityTitle;
    /**
     * The begin moment is held three ways, as two Strings and a long, and nothing here keeps them
     * consistent.
     */
    private String killBeginDate;
    private long killBeginDatetime;
    private String killBeginTime;
    private long endTime;
    /**
     * periodStatus and planStatus are int codes with no constants in this class; both default to
     * 0.
     */
    private int periodStatus;
    /**
     * Its accessor is isRemindStatus, and it defaults to false.
     */
    private boolean remindStatus;
    private int salesPrice;
    private int killMiaoMoney;
    private int killPrice;
    /**
     * residueStock and stockNumber are separate ints, and neither is derived from the other here.
     */
    private int residueStock;
    private String remark;
    private long createTime;
    private String updateUser;
    private long updateTime;
    private int version;
    private int freightPrice;
    /**
     * Kept as raw text; this class does not parse it.
     */
    private String dataJson;
    /**
     * A long, unlike the int fields around it; any ordering by it is left to callers.
     */
    private long sortNumber;
    private int stockNumber;

    /**
     * Its getter and setter are split apart, with the commodityTitle accessors between them.
     */
    private int virtualCoefficien;
    private int planStatus;


    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommoditySn() {
        return commoditySn;
    }

    public void setCommoditySn(String commoditySn) {
        this.commoditySn = commoditySn;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(int freightPrice) {
        this.freightPrice = freightPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKillBeginDate() {
        return killBeginDate;
    }

    public void setKillBeginDate(String killBeginDate) {
        this.killBeginDate = killBeginDate;
    }

    public long getKillBeginDatetime() {
        return killBeginDatetime;
    }

    public void setKillBeginDatetime(long killBeginDatetime) {
        this.killBeginDatetime = killBeginDatetime;
    }

    public String getKillBeginTime() {
        return killBeginTime;
    }

    public void setKillBeginTime(String killBeginTime) {
        this.killBeginTime = killBeginTime;
    }

    public int getKillMiaoMoney() {
        return killMiaoMoney;
    }

    public void setKillMiaoMoney(int killMiaoMoney) {
        this.killMiaoMoney = killMiaoMoney;
    }

    public int getKillPrice() {
        return killPrice;
    }

    public void setKillPrice(int killPrice) {
        this.killPrice = killPrice;
    }

    public int getPeriodStatus() {
        return periodStatus;
    }

    public void setPeriodStatus(int periodStatus) {
        this.periodStatus = periodStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(boolean remindStatus) {
        this.remindStatus = remindStatus;
    }

    public int getResidueStock() {
        return residueStock;
    }

    public void setResidueStock(int residueStock) {
        this.residueStock = residueStock;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVirtualCoefficien() {
        return virtualCoefficien;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public void setVirtualCoefficien(int virtualCoefficien) {
        this.virtualCoefficien = virtualCoefficien;
    }
}

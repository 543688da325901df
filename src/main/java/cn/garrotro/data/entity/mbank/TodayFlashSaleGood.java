/*
 * Holds one flash-sale good as plain mutable fields behind getters and setters: prices, stock
 * counts, timing and display data. It implements Serializable so it can travel inside
 * TodayFlashSaleBean's period lists. Nothing is validated or derived, and its period fields repeat
 * those of the enclosing RecordListBean without being kept in step with them.
 */
package cn.garrotro.data.entity.mbank;

import java.io.Serializable;

public class TodayFlashSaleGood implements Serializable{

    /**
     * The four prices, costPrice, freightPrice, killPrice and salesPrice, are ints with no unit
     * conversion here. No setter checks that they are non-negative or how they relate to one
     * another.
     */
    private int costPrice;
    private long createTime;
    private String dataJson;
    private long endTime;
    private int freightPrice;
    private int id;
    private String killBeginDate;
    private long killBeginDatetime;
    private String killBeginTime;
    /**
     * killMiaoMoney is a separate int from the prices; nothing here converts between it and
     * killPrice.
     */
    private int killMiaoMoney;           //秒币数量
    private int killPrice;
    private int periodStatus;
    private int planStatus;
    /**
     * residueStock and stockNumber are set independently, so nothing keeps residueStock between 0
     * and stockNumber; code that lowers stock must check that itself.
     */
    private int residueStock;          //剩余库存
    private int salesPrice;
    /**
     * Starts as an empty string rather than null, so reads before setSmallImage get a non-null
     * value; setSmallImage(null) still stores null.
     */
    private String smallImage = "";        //商品图片
    /**
     * sortNumber is a long, while TaskItem's sortNo is an int.
     */
    private long sortNumber;        //排序
    private int stockNumber;      //总库存
    private long updateTime;
    private String updateUser;
    /**
     * version is only stored and returned; no code here compares or increments it.
     */
    private int version;
    private int virtualCoefficien;
    private String commodityName;
    private String commoditySn;
    private String commodityTitle;
    /**
     * Read through isRemindStatus and false until setRemindStatus is called.
     */
    private boolean remindStatus;

    public int getCostPrice() {
        return costPrice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommoditySn() {
        return commoditySn;
    }

    public String getCommodityTitle() {
        return commodityTitle;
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

    /**
     * Returns the remark field declared at the bottom of the class; Java lets a field follow the
     * methods that use it.
     */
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

    /**
     * Placed after all the methods but otherwise an ordinary field, null until setRemark is
     * called.
     */
    private String remark;
}

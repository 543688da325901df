/*
 * Holds one flash-sale item's identity, prices, stock, timing and audit fields as plain values
 * behind getters and setters, with no logic between them. smallImage alone starts as an empty
 * string rather than null; every other String field is null until set.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

import java.io.Serializable;

public class TodayFlashSaleGood implements Serializable{
	
   /**
    * id is an int while sortNumber and the time fields are long; sortNumber is stored as set, and
    * nothing here sorts by it.
    */
   private int id;
   private String commoditySn;
   private String commodityName;
   private String commodityTitle;
   private String dataJson;
   private long sortNumber;
   private String remark;
   /**
    * As in RecordListBean, the start time is kept both as a long and as separate date and time
    * strings, all set independently.
    */
   private long killBeginDatetime;
   private String killBeginDate;
   private String killBeginTime;
   /**
    * The price fields are ints with no unit or range check; killPrice, salesPrice, costPrice and
    * freightPrice are never compared or combined here.
    */
   private int killPrice;
   private int salesPrice; 
   private int freightPrice;
   /**
    * residueStock and stockNumber are independent, so nothing stops residueStock from exceeding
    * stockNumber or going negative.
    */
   private int residueStock;
   private int stockNumber;
   /**
    * This periodStatus is separate from the periodStatus of the RecordListBean that lists this
    * item, and neither updates the other.
    */
   private int periodStatus;
   /**
    * createTime, updateTime and updateUser are stored as given; no setter here updates them when
    * another field changes.
    */
   private long createTime;
   private long updateTime;
   private String updateUser;
   /**
    * version is a plain int, and its setter stores any value without comparing it to the current
    * one.
    */
   private int version;
   /**
    * The spelling virtualCoefficien carries into getVirtualCoefficien and setVirtualCoefficien,
    * which sit apart from each other in the class.
    */
   private int virtualCoefficien;
   private int costPrice;
   private long endTime;
   private int planStatus; //乐享计划
   /**
    * remindStatus is false until set.
    */
   private boolean remindStatus;
   /**
    * Calling setSmallImage with null removes this non-null default, so readers cannot rely on it
    * after a setter call.
    */
   private String smallImage = "";
   /**
    * killMiaoMoney is kept apart from killPrice; the two are set and read independently.
    */
   private int killMiaoMoney; //秒杀商品需要多少喵币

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

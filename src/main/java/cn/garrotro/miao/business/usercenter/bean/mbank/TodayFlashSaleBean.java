/*
 * Groups flash-sale periods with an int total and a long currentTime, and each RecordListBean
 * period carries its own list of TodayFlashSaleGood items. The outer class, RecordListBean and the
 * goods class all implement Serializable, so Java serialization of a whole instance also depends
 * on the list objects themselves being serializable.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

import java.io.Serializable;
import java.util.List;

public class TodayFlashSaleBean implements Serializable{

   private List<RecordListBean> recordList;
   private int totalMiaoMoney;
   /**
    * currentTime is stored as set; nothing here compares it with a period's killBeginDatetime or
    * endTime.
    */
   private long currentTime;

   public int getTotalMiaoMoney() {
      return totalMiaoMoney;
   }

   public void setTotalMiaoMoney(int totalMiaoMoney) {
      this.totalMiaoMoney = totalMiaoMoney;
   }

   public List<RecordListBean> getRecordList() {
      return recordList;
   }

   public void setRecordList(List<RecordListBean> recordList) {
      this.recordList = recordList;
   }

   public long getCurrentTime() {
      return currentTime;
   }

   public void setCurrentTime(long currentTime) {
      this.currentTime = currentTime;
   }

   /**
    * Because it is static and nested, it can be created without an enclosing TodayFlashSaleBean
    * instance.
    */
   public static class RecordListBean implements Serializable {
      private long endTime;
      /**
       * The start is held three ways (killBeginDate, killBeginTime and the long
       * killBeginDatetime), and each is set on its own; nothing derives one from another or keeps
       * them in step.
       */
      private String killBeginDate;
      private String killBeginTime;
      private int periodStatus;
      private List<TodayFlashSaleGood> moneySeckillConfigs;

      private long killBeginDatetime;


      /**
       * indexShowStatus and periodStatus are set independently, and indexShowStatus is false until
       * set.
       */
      private boolean indexShowStatus;

      public long getEndTime() {
         return endTime;
      }

      public void setEndTime(long endTime) {
         this.endTime = endTime;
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

      public int getPeriodStatus() {
         return periodStatus;
      }

      public void setPeriodStatus(int periodStatus) {
         this.periodStatus = periodStatus;
      }

      public List<TodayFlashSaleGood> getMoneySeckillConfigs() {
         return moneySeckillConfigs;
      }

      public void setMoneySeckillConfigs(List<TodayFlashSaleGood> moneySeckillConfigs) {
         this.moneySeckillConfigs = moneySeckillConfigs;
      }

      public boolean isIndexShowStatus() {
         return indexShowStatus;
      }

      public void setIndexShowStatus(boolean indexShowStatus) {
         this.indexShowStatus = indexShowStatus;
      }
   }

}

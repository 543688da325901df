/*
 * Serializable holder for flash-sale data: an int total, a current time and a list of
 * RecordListBean periods, each holding its own list of TodayFlashSaleGood items. All accessors are
 * plain, so unset lists read as null.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;
import java.util.List;

public class TodayFlashSaleBean implements Serializable {

    private int totalMiaoMoney;

    private List<RecordListBean> recordList;

    /**
     * Kept as a long next to the period times; this class does no comparison between them.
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
     * Each period repeats the begin date, datetime and time fields that TodayFlashSaleGood also
     * has, and this code does not keep the two in sync.
     */
    public static class RecordListBean implements Serializable {

        private long endTime;
        private String killBeginDate;
        private long killBeginDatetime;
        private String killBeginTime;
        private int periodStatus;
        /**
         * Its accessor is isIndexShowStatus, and it defaults to false.
         */
        private boolean indexShowStatus;
        /**
         * Stored and returned by reference, null until set.
         */
        private List<TodayFlashSaleGood> moneySeckillConfigs;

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

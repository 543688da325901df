/*
 * Groups flash-sale periods under a snapshot time and an int total; each period is a
 * RecordListBean with its own list of TodayFlashSaleGood items. All three levels implement
 * Serializable, so the whole tree of outer bean, periods and goods can go through Java
 * serialization, provided the lists themselves are serializable. Fields are only stored and
 * returned, and none is derived from another.
 */
package cn.garrotro.data.entity.mbank;

import java.io.Serializable;
import java.util.List;

public class TodayFlashSaleBean implements Serializable{

    /**
     * currentTime is stored as given; no code here compares it with the periods' start or end
     * times.
     */
    private long currentTime;
    private int totalMiaoMoney;
    private List<RecordListBean> recordList;

    public long getCurrentTime() {
        return currentTime;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public int getTotalMiaoMoney() {
        return totalMiaoMoney;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setTotalMiaoMoney(int totalMiaoMoney) {
        this.totalMiaoMoney = totalMiaoMoney;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing
     * TodayFlashSaleBean.
     */
    public static class RecordListBean implements Serializable{

        private long endTime;
        private String killBeginDate;
        /**
         * killBeginDatetime is a long, while killBeginDate and killBeginTime are Strings; the
         * three are set independently and never reconciled.
         */
        private long killBeginDatetime;
        private String killBeginTime;
        private int periodStatus;
        /**
         * Read through isIndexShowStatus rather than a get-prefixed method, and false until set.
         */
        private boolean indexShowStatus;
        /**
         * Each good in this list carries its own period and time fields; nothing copies this
         * period's values onto them.
         */
        private List<TodayFlashSaleGood> moneySeckillConfigs;

        public long getEndTime() {
            return endTime;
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

        public List<TodayFlashSaleGood> getMoneySeckillConfigs() {
            return moneySeckillConfigs;
        }

        public int getPeriodStatus() {
            return periodStatus;
        }

        public boolean isIndexShowStatus() {
            return indexShowStatus;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIndexShowStatus(boolean indexShowStatus) {
            this.indexShowStatus = indexShowStatus;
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

        public void setMoneySeckillConfigs(List<TodayFlashSaleGood> moneySeckillConfigs) {
            this.moneySeckillConfigs = moneySeckillConfigs;
        }

        public void setPeriodStatus(int periodStatus) {
            this.periodStatus = periodStatus;
        }
    }


}

/*
 * Groups flash-sale data in two levels. The top level holds a total MiaoMoney figure, a current
 * time and a list of RecordListBean periods. Each period carries its own begin and end times, a
 * status, a display flag and a list of TodayFlashSaleGood items. All accessors pass fields
 * straight through; lists are returned by reference and are null when unset.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

public class TodayFlashSaleBean implements Serializable {

	private int totalMiaoMoney;
	/**
	 * A long, like each period's killBeginDatetime and endTime; this class does no comparison
	 * between them.
	 */
	private long currentTime;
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

	public static class RecordListBean implements Serializable {

		private int periodStatus;
		/**
		 * The begin moment appears three ways: killBeginTime and killBeginDate as strings and
		 * killBeginDatetime as a long; nothing here keeps them consistent.
		 */
		private String killBeginTime;
		private long killBeginDatetime;
		private long endTime;
		private boolean indexShowStatus;
		private String killBeginDate;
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

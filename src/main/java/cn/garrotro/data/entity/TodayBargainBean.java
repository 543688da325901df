/*
 * Describes one bargain order: commodity details, several integer price and type fields, three
 * long timestamps and a list of EntryListBean entries, each with a channel user and an integer
 * cutPrice. Almost every accessor passes its field through unchanged. The one exception is
 * getCommodityName, which returns a fixed fallback label when the stored name is null or empty.
 * startPrice is declared after all the accessors, which Java permits, and behaves like the other
 * fields. Nothing here ties the order's cutPrice to the per-entry cutPrice values.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 今日砍价
 */
public class TodayBargainBean implements Serializable {

	private int bargainOrderId;
	private int status;
	private String commoditySn;
	private int costPrice;
	private String commodityName;
	private String commodityImage;
	private String commoditySubtitle;
	private int bargainType;
	private int payPrice;
	private int cutPrice;
	private int bizType;
	private int profileId;
	private String link;
	/**
	 * createDate, endDate and currentDate are stored as raw longs; this class does no conversion
	 * or comparison between them.
	 */
	private long createDate;
	private long endDate;
	private long currentDate;
	/**
	 * Null until set; getEntryList returns this same reference, so a caller that changes the list
	 * changes the bean's list.
	 */
	private List<EntryListBean> entryList;

	public int getBargainOrderId() {
		return bargainOrderId;
	}

	public int getBargainType() {
		return bargainType;
	}

	public int getBizType() {
		return bizType;
	}

	public String getCommodityImage() {
		return commodityImage;
	}

	public String getCommodityName() {
		// TextUtils.isEmpty treats both null and "" as empty, so either gives the fallback label;
		// a name made only of spaces is returned as is.
		return TextUtils.isEmpty(commodityName) ? "加载失败" : commodityName;
	}

	public String getCommoditySn() {
		return commoditySn;
	}

	public String getCommoditySubtitle() {
		return commoditySubtitle;
	}

	public int getCostPrice() {
		return costPrice;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getCurrentDate() {
		return currentDate;
	}

	public int getCutPrice() {
		return cutPrice;
	}

	public long getEndDate() {
		return endDate;
	}

	public List<EntryListBean> getEntryList() {
		return entryList;
	}

	public String getLink() {
		return link;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public int getProfileId() {
		return profileId;
	}

	public int getStartPrice() {
		return startPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setBargainOrderId(int bargainOrderId) {
		this.bargainOrderId = bargainOrderId;
	}

	public void setBargainType(int bargainType) {
		this.bargainType = bargainType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setCommodityImage(String commodityImage) {
		this.commodityImage = commodityImage;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommoditySn(String commoditySn) {
		this.commoditySn = commoditySn;
	}

	public void setCommoditySubtitle(String commoditySubtitle) {
		this.commoditySubtitle = commoditySubtitle;
	}

	public void setCostPrice(int costPrice) {
		this.costPrice = costPrice;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setCurrentDate(long currentDate) {
		this.currentDate = currentDate;
	}

	public void setCutPrice(int cutPrice) {
		this.cutPrice = cutPrice;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setEntryList(List<EntryListBean> entryList) {
		this.entryList = entryList;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Declared here rather than with the other fields; getStartPrice and setStartPrice above read
	 * and write it.
	 */
	private int startPrice;

	/**
	 * One element of entryList: a channel user's name and image, a channel description, and an
	 * integer cutPrice, all passed through unchanged.
	 */
	public static class EntryListBean implements Serializable {

		private String channelDesc;
		private String channelUserName;
		private String channelUserImg;
		private int cutPrice;

		public String getChannelDesc() {
			return channelDesc;
		}

		public String getChannelUserImg() {
			return channelUserImg;
		}

		public String getChannelUserName() {
			return channelUserName;
		}

		public int getCutPrice() {
			return cutPrice;
		}

		public void setChannelDesc(String channelDesc) {
			this.channelDesc = channelDesc;
		}

		public void setChannelUserImg(String channelUserImg) {
			this.channelUserImg = channelUserImg;
		}

		public void setChannelUserName(String channelUserName) {
			this.channelUserName = channelUserName;
		}

		public void setCutPrice(int cutPrice) {
			this.cutPrice = cutPrice;
		}
	}
}

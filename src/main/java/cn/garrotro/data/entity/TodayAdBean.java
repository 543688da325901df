/*
 * Carries one advertisement record: an integer id, plus a creation time and image and link URLs,
 * all three kept as strings, and four generic spare string columns. Getters and setters pass
 * values straight through with no checks, so any field left unset reads as null, or 0 for adId.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class TodayAdBean implements Serializable {

	/**
	 * Stored as text, so no date parsing happens here.
	 */
	private String adCreateTime;
	private int adId;
	private String imgUrl;
	private String linkUrl;
	/**
	 * The four standby columns have no meaning assigned anywhere in this class; each is stored and
	 * returned exactly as given.
	 */
	private String standbyColumn1;
	private String standbyColumn2;
	private String standbyColumn3;
	private String standbyColumn4;

	public String getAdCreateTime() {
		return adCreateTime;
	}

	public int getAdId() {
		return adId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getStandbyColumn1() {
		return standbyColumn1;
	}

	public String getStandbyColumn2() {
		return standbyColumn2;
	}

	public String getStandbyColumn3() {
		return standbyColumn3;
	}

	public String getStandbyColumn4() {
		return standbyColumn4;
	}

	public void setAdCreateTime(String adCreateTime) {
		this.adCreateTime = adCreateTime;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setStandbyColumn1(String standbyColumn1) {
		this.standbyColumn1 = standbyColumn1;
	}

	public void setStandbyColumn2(String standbyColumn2) {
		this.standbyColumn2 = standbyColumn2;
	}

	public void setStandbyColumn3(String standbyColumn3) {
		this.standbyColumn3 = standbyColumn3;
	}

	public void setStandbyColumn4(String standbyColumn4) {
		this.standbyColumn4 = standbyColumn4;
	}
}

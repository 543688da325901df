/*
 * Serializable holder for one ad entry: an int id, a creation time kept as a String, an image URL,
 * a link URL and four spare String columns, each with a plain getter and setter.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

public class TodayAdBean implements Serializable{

    private int adId;
    /**
     * Stored as text, not as a number, so the caller has to parse or compare the time.
     */
    private String adCreateTime;
    private String imgUrl;
    private String linkUrl;
    /**
     * The four standby columns are plain Strings with no meaning given in this class; they read as
     * null until set.
     */
    private String standbyColumn1;
    private String standbyColumn2;
    private String standbyColumn3;
    private String standbyColumn4;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdCreateTime() {
        return adCreateTime;
    }

    public void setAdCreateTime(String adCreateTime) {
        this.adCreateTime = adCreateTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getStandbyColumn1() {
        return standbyColumn1;
    }

    public void setStandbyColumn1(String standbyColumn1) {
        this.standbyColumn1 = standbyColumn1;
    }

    public String getStandbyColumn2() {
        return standbyColumn2;
    }

    public void setStandbyColumn2(String standbyColumn2) {
        this.standbyColumn2 = standbyColumn2;
    }

    public String getStandbyColumn3() {
        return standbyColumn3;
    }

    public void setStandbyColumn3(String standbyColumn3) {
        this.standbyColumn3 = standbyColumn3;
    }

    public String getStandbyColumn4() {
        return standbyColumn4;
    }

    public void setStandbyColumn4(String standbyColumn4) {
        this.standbyColumn4 = standbyColumn4;
    }
}

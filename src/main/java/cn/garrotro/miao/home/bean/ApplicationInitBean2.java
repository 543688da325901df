/*
 * One ad entry: a type code, an image URL and a jump URL, with plain accessors.
 */
package cn.garrotro.miao.home.bean;

import java.io.Serializable;

/**
 * 首页广告类
 */
public class ApplicationInitBean2 implements Serializable{
    /**
     * ApplicationInitBean.getAdImg matches 10 when isJump is false and 11 when it is true.
     */
    private int adImgType;
    private String adImgUrl;
    private String adJumpUrl;

    public int getAdImgType() {
        return adImgType;
    }

    public void setAdImgType(int adImgType) {
        this.adImgType = adImgType;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }
}

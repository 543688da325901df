/*
 * Holds a message's extra details: description, image, sub type, two links, an agree value and a
 * coupon type. agree is the only field with a setter, so it is the one value updated in place
 * after the message is loaded.
 */
package cn.garrotro.data.entity.message;

import java.io.Serializable;

/**
 * 消息的附加信息
 */
public class Extra implements Serializable {
    private String desc;
    private String img_url;
    private String sub_type;
    private String relationUrl;
    private String jump_url;
    private int agree;
    private int couponType;

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getRelationUrl() {
        return relationUrl;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getCouponType() {
        return couponType;
    }
}

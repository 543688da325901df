/*
 * Holds a show flag and a link, read through ApplicationInitBean, which returns -1 and an empty
 * link instead when this object is null.
 */
package cn.garrotro.miao.home.bean;

import java.io.Serializable;

public class ApplicationInitBean3 implements Serializable{
    private int miaoBaoShowflag;
    private String miaoBaoLink;
    public int getMiaoBaoShowflag() {
        return miaoBaoShowflag;
    }

    public void setMiaoBaoShowflag(int miaoBaoShowflag) {
        this.miaoBaoShowflag = miaoBaoShowflag;
    }
    public String getMiaoBaoLink() {
        return miaoBaoLink;
    }

    public void setMiaoBaoLink(String miaoBaoLink) {
        this.miaoBaoLink = miaoBaoLink;
    }
}

/*
 * Holds the display data for one health-fragment item: texts, an int state, two int background
 * values, a share image, and a PieceEarnBean.BuyInfoBean kept by reference. The setters store
 * their arguments, and most getters return them.
 */
package cn.garrotro.data.entity;

import cn.garrotro.data.entity.main.PieceEarnBean;

/**
 * 健康碎片
 */

public class PiecesBean {

    private String btnDesc;
    private String desc;
    private String name;
    /**
     * A boolean whose getter is isHasePlan, following the JavaBeans naming for boolean properties.
     */
    private boolean hasePlan;
    private int state;
    private int noreceiveBg;
    private String shareImage;
    /**
     * Stored by reference, and null until set; callers check for null before reading it.
     */
    private PieceEarnBean.BuyInfoBean buyInfoBean;
    private int receivebg;

    public String getBtnDesc() {
        return btnDesc;
    }

    public PieceEarnBean.BuyInfoBean getBuyInfoBean() {
        return buyInfoBean;
    }

    public int getReceivebg() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getNoreceiveBg() {
        return noreceiveBg;
    }

    public String getShareImage() {
        return shareImage;
    }

    public int getState() {
        return state;
    }

    public boolean isHasePlan() {
        return hasePlan;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public void setBuyInfoBean(PieceEarnBean.BuyInfoBean buyInfoBean) {
        this.buyInfoBean = buyInfoBean;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasePlan(boolean hasePlan) {
        this.hasePlan = hasePlan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoreceiveBg(int noreceiveBg) {
        this.noreceiveBg = noreceiveBg;
    }

    public void setReceivebg(int receivebg) {
        this.receivebg = receivebg;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setState(int state) {
        this.state = state;
    }
}

/*
 * Plain holder for one piece entry: a name, a description, button text, an integer state, an
 * optional PieceEarnBean.BuyInfoBean purchase record, a share image, a plan flag and two
 * background resource ids. It implements neither Serializable nor Parcelable, and its setters
 * store values as given without checks.
 */
package cn.garrotro.miao.healthycampaign.bean;

import cn.garrotro.miao.healthycampaign.bean.main.PieceEarnBean;
import cn.garrotro.miao.healthycampaign.CampaignResources;

public class PiecesBean {
    private String name;
    private String desc;
    private String btnDesc;
    private int state;
    /**
     * Null until setBuyInfoBean is called; nothing in this class creates one.
     */
    private PieceEarnBean.BuyInfoBean buyInfoBean;
    private String shareImage;
    private boolean hasePlan;

    //未获取时背景
    private int noreceiveBg;
    //获取后背景
    private int receivebg;

    public int getNoreceiveBg() {
        return noreceiveBg;
    }

    public void setNoreceiveBg(int noreceiveBg) {
        this.noreceiveBg = noreceiveBg;
    }

    public int getReceivebg() {
        return CampaignResources.Drawables.star_home_pieces_gray;
    }

    public void setReceivebg(int receivebg) {
        this.receivebg = receivebg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PieceEarnBean.BuyInfoBean getBuyInfoBean() {
        return buyInfoBean;
    }

    public void setBuyInfoBean(PieceEarnBean.BuyInfoBean buyInfoBean) {
        this.buyInfoBean = buyInfoBean;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public boolean isHasePlan() {
        return hasePlan;
    }

    public void setHasePlan(boolean hasePlan) {
        this.hasePlan = hasePlan;
    }
}

/*
 * Serializable holder for one bargain item and the entries that cut its price. Prices are ints and
 * dates are longs, stored exactly as given with no unit conversion. getCommodityName is the only
 * accessor that changes what it returns: it gives a fixed fallback text when the name is null or
 * empty. Each EntryListBean holds a name, an image, a description and a cut amount.
 */
package cn.garrotro.miao.today.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 砍价
 */
public class TodayBargainBean implements Serializable {

    /**
     * bargainType, status and bizType are int codes with no constants in this class; each defaults
     * to 0.
     */
    private int bargainType;
    private String commodityImage;      //商品图片
    private String commodityName;       //商品名称
    private String commoditySn;         //商品sn
    private String commoditySubtitle;   //商品标签
    private int payPrice;               //支付价格
    private int costPrice;              //商品价格
    private long createDate;            //创建时间
    private long currentDate;           //当前时间
    /**
     * No method here derives cutPrice, payPrice or startPrice from the others; each holds only
     * what was set.
     */
    private int cutPrice;               //已经砍掉的价格
    private long endDate;               //结束时间
    private int profileId;              //id
    private int startPrice;             //开始价格
    private int status;                 //状态
    private int bargainOrderId;         // 砍价订单id

    private int bizType;                //跳转类型
    private String link;                //跳转地址

    /**
     * The getter returns this list reference directly; it is null until set.
     */
    private List<EntryListBean> entryList;

    public int getBargainOrderId() {
        return bargainOrderId;
    }

    public void setBargainOrderId(int bargainOrderId) {
        this.bargainOrderId = bargainOrderId;
    }

    public int getBargainType() {
        return bargainType;
    }

    public void setBargainType(int bargainType) {
        this.bargainType = bargainType;
    }

    public String getCommodityImage() {
        return commodityImage;
    }

    public void setCommodityImage(String commodityImage) {
        this.commodityImage = commodityImage;
    }

    public String getCommodityName() {
        // TextUtils.isEmpty covers both null and "", so both return the fallback text. A name of "
        // " is not empty and is returned as it is.
        return TextUtils.isEmpty(commodityName) ? "加载失败" : commodityName;
    }

    /**
     * The raw value is stored, null included; the fallback applies only when reading.
     */
    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommoditySn() {
        return commoditySn;
    }

    public void setCommoditySn(String commoditySn) {
        this.commoditySn = commoditySn;
    }

    public String getCommoditySubtitle() {
        return commoditySubtitle;
    }

    public void setCommoditySubtitle(String commoditySubtitle) {
        this.commoditySubtitle = commoditySubtitle;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public int getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(int cutPrice) {
        this.cutPrice = cutPrice;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<EntryListBean> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<EntryListBean> entryList) {
        this.entryList = entryList;
    }

    public static class EntryListBean implements Serializable {

        /**
         * 好友砍价
         */

        private String channelDesc;
        private String channelUserName;
        private String channelUserImg;
        /**
         * This is a per-entry amount, separate from the outer cutPrice, and nothing here sums the
         * entries into that total.
         */
        private int cutPrice;

        public String getChannelDesc() {
            return channelDesc;
        }

        public void setChannelDesc(String channelDesc) {
            this.channelDesc = channelDesc;
        }

        public String getChannelUserName() {
            return channelUserName;
        }

        public void setChannelUserName(String channelUserName) {
            this.channelUserName = channelUserName;
        }

        public String getChannelUserImg() {
            return channelUserImg;
        }

        public void setChannelUserImg(String channelUserImg) {
            this.channelUserImg = channelUserImg;
        }

        public int getCutPrice() {
            return cutPrice;
        }

        public void setCutPrice(int cutPrice) {
            this.cutPrice = cutPrice;
        }
    }
}

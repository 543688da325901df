/*
 * Carries two lists for the home page, information articles and commodities, with each element a
 * nested static class that has its own getters and setters. Both list fields start as null. The
 * getters return the stored reference itself, so a caller that changes a returned list changes the
 * bean. Every class here implements Serializable, and serializing the outer bean serializes each
 * list element, so the nested types implement it as well.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页咨询相关商品推荐实体
 */

public class TodayRecommendBean implements Serializable {

    /**
     * Both lists are null, not empty, until set, so callers have to check for null before
     * iterating.
     */
    private List<InformationsInfo> informations;
    private List<CommoditysInfo> commoditys;

    public List<CommoditysInfo> getCommoditys() {
        return commoditys;
    }

    public List<InformationsInfo> getInformations() {
        return informations;
    }

    /**
     * Stores the caller's list as is, without copying it, so later changes to that list show
     * through getCommoditys. setInformations below works the same way.
     */
    public void setCommoditys(List<CommoditysInfo> commoditys) {
        this.commoditys = commoditys;
    }

    public void setInformations(List<InformationsInfo> informations) {
        this.informations = informations;
    }

    /**
     * One information article. id and release_time are long and the other counts are int, and
     * every field is stored and returned unchanged.
     */
    public static class InformationsInfo implements Serializable{
        private long id; //资讯ID
        private String title; //资讯标题
        private String introduction; //资讯简介
        private String logo; //图片url
        private int comment_num;
        private int praise_num;
        /**
         * Held as a long with no unit fixed by this class; turning it into a date is left to
         * whoever reads it.
         */
        private long release_time;
        private String source;
        private String author;

        public String getAuthor() {
            return author;
        }

        public int getComment_num() {
            return comment_num;
        }

        public long getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLogo() {
            return logo;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public long getRelease_time() {
            return release_time;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public void setRelease_time(long release_time) {
            this.release_time = release_time;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One commodity. Prices and pay_point are whole ints, so amounts are kept in the smallest unit
     * noted on each field rather than as fractions.
     */
    public static class CommoditysInfo implements Serializable{
        private String commodity_name; //商品名称
        /**
         * Because these are integers in the smallest currency unit, 1999 here means 19.99, and
         * dividing by 100 gives the display amount. An int holds up to about 21.4 million in the
         * larger unit.
         */
        private int market_price; //商品原价 单位分
        private int sale_price; //商品现价 单位分
        private String commodity_image; //商品图片URL
        /**
         * A bean whose value was never set holds 0 here, which matches neither of the two
         * documented codes.
         */
        private int deduction; //是否可以支付星币抵扣的商品，1：可以支付星币抵扣  2：不可以支付星币抵扣
        private String commodity_sn;
        /**
         * Uses the same integer unit as the prices, so a value of 500 stands for 5.00.
         */
        private int pay_point;// 支付可抵扣星币 单位分 商品为积分商品时该值为商品标注的支付星币积分

        public String getCommodity_image() {
            return commodity_image;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public int getDeduction() {
            return deduction;
        }

        public int getMarket_price() {
            return market_price;
        }

        public int getPay_point() {
            return pay_point;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setCommodity_image(String commodity_image) {
            this.commodity_image = commodity_image;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public void setPay_point(int pay_point) {
            this.pay_point = pay_point;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }
    }
}

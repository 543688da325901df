/*
 * Wraps one page of results: page_no, total_pages, page_size and total counters plus a list of
 * CommodityBean.DataBean items. equals, hashCode and toString cover all five fields. The nested
 * static DataBean is a separate type holding fifteen item values, such as serial, name, jump type
 * and URL, prices, points, counts, flags and images. It has its own equals, hashCode and toString
 * over all fifteen. The list's element type is CommodityBean.DataBean, not this nested class.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class BSafeguardBean implements Serializable{

    private int page_no;//页码
    private int total_pages;//总页数
    private int page_size;//页大小
    private int total;//总记录数
    /**
     * Stored by reference: setData keeps the caller's list and getData returns that same list.
     * Edits made through either reference change this bean's equality and hash.
     */
    private List<CommodityBean.DataBean> data;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BSafeguardBean)) return false;
        BSafeguardBean that = (BSafeguardBean) o;
        // data is compared via List.equals: same size and pairwise-equal elements in the same
        // order, with element equality coming from CommodityBean.DataBean. Two null lists match; a
        // null list and an empty list do not.
        return !(getPage_no() != that.getPage_no() ||
                getTotal_pages() != that.getTotal_pages() ||
                getPage_size() != that.getPage_size() ||
                getTotal() != that.getTotal() ||
                !Objects.equals(getData(), that.getData()));
    }

    public List<CommodityBean.DataBean> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    @Override
    public int hashCode() {

        // Hashing the list calls List.hashCode, which visits every element, so the cost grows with
        // the number of items on the page.
        return Objects.hash(
                getPage_no(),
                getTotal_pages(),
                getPage_size(),
                getTotal(),
                getData()
        );
    }

    public void setData(List<CommodityBean.DataBean> data) {
        this.data = data;
    }

    /**
     * The counters are stored as given. Nothing here checks that page_no stays within total_pages
     * or that the list size matches page_size.
     */
    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    @Override
    public String toString() {
        // Prints the four counters unquoted and then the list, whose text comes from each
        // element's own toString. A null list prints as data=null.
        return "CommodityBean{" +
                "page_no=" + page_no +
                ", total_pages=" + total_pages +
                ", page_size=" + page_size +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    /**
     * Standalone item type inside this class. It can be created without an outer instance because
     * it is static.
     */
    public static class DataBean implements Serializable{

        private String commodity_sn;
        private String commodity_name;//商品名称
        private int jump_type;
        private String jump_url;//跳转地址
        /**
         * sale_price, pay_point and market_price are ints, so they hold whole numbers only.
         */
        private int sale_price;//价格
        private int pay_point;//支付积分
        private int sale_count;//已售数量
        private String introduction;//商品介绍
        /**
         * Any int is accepted as a flag value, not only 0 or 1.
         */
        private int is_hot;//是否热销
        private String small_image;//缩略图
        private int is_purchase;
        private String commodity_subtitle;//商品副标题
        private int market_price;//市场价格
        private int deduction;
        /**
         * Compared by List.equals, so the same image strings in a different order make two items
         * unequal.
         */
        private List<String> commodity_image;//图片组

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean dataBean = (DataBean) o;
            // Eight int fields are checked first, then seven object fields through null-safe
            // Objects.equals. The first mismatch ends the check.
            return !(getJump_type() != dataBean.getJump_type() ||
                    getSale_price() != dataBean.getSale_price() ||
                    getPay_point() != dataBean.getPay_point() ||
                    getSale_count() != dataBean.getSale_count() ||
                    getIs_hot() != dataBean.getIs_hot() ||
                    getIs_purchase() != dataBean.getIs_purchase() ||
                    getMarket_price() != dataBean.getMarket_price() ||
                    getDeduction() != dataBean.getDeduction() ||
                    !Objects.equals(getCommodity_sn(), dataBean.getCommodity_sn()) ||
                    !Objects.equals(getCommodity_name(), dataBean.getCommodity_name()) ||
                    !Objects.equals(getJump_url(), dataBean.getJump_url()) ||
                    !Objects.equals(getIntroduction(), dataBean.getIntroduction()) ||
                    !Objects.equals(getSmall_image(), dataBean.getSmall_image()) ||
                    !Objects.equals(getCommodity_subtitle(), dataBean.getCommodity_subtitle()) ||
                    !Objects.equals(getCommodity_image(), dataBean.getCommodity_image()));
        }

        public List<String> getCommodity_image() {
            return commodity_image;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public String getCommodity_subtitle() {
            return commodity_subtitle;
        }

        public int getDeduction() {
            return deduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_purchase() {
            return is_purchase;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getMarket_price() {
            return market_price;
        }

        public int getPay_point() {
            return pay_point;
        }

        public int getSale_count() {
            return sale_count;
        }

        public int getSale_price() {
            return sale_price;
        }

        public String getSmall_image() {
            return small_image;
        }

        @Override
        public int hashCode() {

            // Covers the same fifteen fields as equals, so equal items hash alike. Changing any of
            // them through a setter while the item is a hash key breaks lookups.
            return Objects.hash(
                    getCommodity_sn(),
                    getCommodity_name(),
                    getJump_type(),
                    getJump_url(),
                    getSale_price(),
                    getPay_point(),
                    getSale_count(),
                    getIntroduction(),
                    getIs_hot(),
                    getSmall_image(),
                    getIs_purchase(),
                    getCommodity_subtitle(),
                    getMarket_price(),
                    getDeduction(),
                    getCommodity_image()
            );
        }

        /**
         * The list is kept by reference, as in the outer class.
         */
        public void setCommodity_image(List<String> commodity_image) {
            this.commodity_image = commodity_image;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public void setCommodity_subtitle(String commodity_subtitle) {
            this.commodity_subtitle = commodity_subtitle;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_purchase(int is_purchase) {
            this.is_purchase = is_purchase;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public void setPay_point(int pay_point) {
            this.pay_point = pay_point;
        }

        public void setSale_count(int sale_count) {
            this.sale_count = sale_count;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public void setSmall_image(String small_image) {
            this.small_image = small_image;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, while ints and the image list are
            // printed bare. A null name therefore appears as commodity_name='null'.
            return "DataBean{" +
                    "commodity_sn='" + commodity_sn + '\'' +
                    ", commodity_name='" + commodity_name + '\'' +
                    ", jump_type=" + jump_type +
                    ", jump_url='" + jump_url + '\'' +
                    ", sale_price=" + sale_price +
                    ", pay_point=" + pay_point +
                    ", sale_count=" + sale_count +
                    ", introduction='" + introduction + '\'' +
                    ", is_hot=" + is_hot +
                    ", small_image='" + small_image + '\'' +
                    ", is_purchase=" + is_purchase +
                    ", commodity_subtitle='" + commodity_subtitle + '\'' +
                    ", market_price=" + market_price +
                    ", deduction=" + deduction +
                    ", commodity_image=" + commodity_image +
                    '}';
        }
    }
}

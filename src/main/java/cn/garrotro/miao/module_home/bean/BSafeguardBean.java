/*
 * Keeps the paging counters page_no, total_pages, page_size and total, together with a list of
 * CommodityBean.DataBean items. A static nested DataBean holds commodity fields. The outer class
 * and DataBean are both mutable and serializable, and their accessors store and return fields as
 * given. Each class builds toString, equals and hashCode from all of its own fields. Outer
 * equality relies on List.equals for data, which compares elements pairwise and in order, using
 * the element type's own equals.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class BSafeguardBean implements Serializable {

    /**
     * The setters do not check the four counters against each other. For example, total 45 with
     * page_size 20 gives 3 pages by ceiling division, but total_pages holds whatever value was
     * set.
     */
    private int page_no;
    private int total_pages;
    private int page_size;
    private int total;
    /**
     * The element type is CommodityBean.DataBean, a different class from the nested DataBean
     * below. Instances of the nested DataBean therefore cannot be put into this list.
     */
    private List<CommodityBean.DataBean> data;

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's equality and
     * hash.
     */
    public List<CommodityBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommodityBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through the list's own toString, which prints each element in turn. A null
        // list prints as null.
        return "CommodityBean{" +
                "page_no=" + page_no +
                ", total_pages=" + total_pages +
                ", page_size=" + page_size +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BSafeguardBean)) return false;
        BSafeguardBean that = (BSafeguardBean) o;
        // The four counters compare with ==, then data with Objects.equals. Two null lists match,
        // but a null list and an empty list do not.
        return getPage_no() == that.getPage_no() &&
                getTotal_pages() == that.getTotal_pages() &&
                getPage_size() == that.getPage_size() &&
                getTotal() == that.getTotal() &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        // A null list adds 0 to the hash and an empty list adds 1, which agrees with equals
        // treating them as different.
        return Objects.hash(getPage_no(), getTotal_pages(), getPage_size(), getTotal(), getData());
    }


    /**
     * Being static, it holds no reference to an outer instance, so each DataBean can be created
     * and serialized on its own.
     */
    public static class DataBean implements Serializable {
        private String commodity_sn;
        private String commodity_name;
        private int jump_type;
        private String jump_url;
        /**
         * The price and count fields are ints, so equals compares them exactly and they hold no
         * fractional part.
         */
        private int sale_price;
        private int pay_point;
        private int sale_count;
        private String introduction;
        private int is_hot;
        private String small_image;
        private int is_purchase;
        private String commodity_subtitle;
        private int market_price;
        private int deduction;
        private List<String> commodity_image;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null field prints as 'null'. That
            // output looks the same as the literal text null.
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

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean dataBean = (DataBean) o;
            // The eight primitives are compared first, then the seven object fields with
            // Objects.equals. commodity_image uses List.equals, so ["a","b"] and ["b","a"] are
            // unequal.
            return getJump_type() == dataBean.getJump_type() &&
                    getSale_price() == dataBean.getSale_price() &&
                    getPay_point() == dataBean.getPay_point() &&
                    getSale_count() == dataBean.getSale_count() &&
                    getIs_hot() == dataBean.getIs_hot() &&
                    getIs_purchase() == dataBean.getIs_purchase() &&
                    getMarket_price() == dataBean.getMarket_price() &&
                    getDeduction() == dataBean.getDeduction() &&
                    Objects.equals(getCommodity_sn(), dataBean.getCommodity_sn()) &&
                    Objects.equals(getCommodity_name(), dataBean.getCommodity_name()) &&
                    Objects.equals(getJump_url(), dataBean.getJump_url()) &&
                    Objects.equals(getIntroduction(), dataBean.getIntroduction()) &&
                    Objects.equals(getSmall_image(), dataBean.getSmall_image()) &&
                    Objects.equals(getCommodity_subtitle(), dataBean.getCommodity_subtitle()) &&
                    Objects.equals(getCommodity_image(), dataBean.getCommodity_image());
        }

        @Override
        public int hashCode() {
            // Hashes the same fifteen fields that equals compares, so equal items hash alike.
            return Objects.hash(getCommodity_sn(), getCommodity_name(), getJump_type(), getJump_url(), getSale_price(), getPay_point(), getSale_count(), getIntroduction(), getIs_hot(), getSmall_image(), getIs_purchase(), getCommodity_subtitle(), getMarket_price(), getDeduction(), getCommodity_image());
        }

        public String getCommodity_sn() {
            return commodity_sn;
        }

        public void setCommodity_sn(String commodity_sn) {
            this.commodity_sn = commodity_sn;
        }

        public String getCommodity_name() {
            return commodity_name;
        }

        public void setCommodity_name(String commodity_name) {
            this.commodity_name = commodity_name;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public int getPay_point() {
            return pay_point;
        }

        public void setPay_point(int pay_point) {
            this.pay_point = pay_point;
        }

        public int getSale_count() {
            return sale_count;
        }

        public void setSale_count(int sale_count) {
            this.sale_count = sale_count;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public String getSmall_image() {
            return small_image;
        }

        public void setSmall_image(String small_image) {
            this.small_image = small_image;
        }

        public int getIs_purchase() {
            return is_purchase;
        }

        public void setIs_purchase(int is_purchase) {
            this.is_purchase = is_purchase;
        }

        public String getCommodity_subtitle() {
            return commodity_subtitle;
        }

        public void setCommodity_subtitle(String commodity_subtitle) {
            this.commodity_subtitle = commodity_subtitle;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public int getDeduction() {
            return deduction;
        }

        public void setDeduction(int deduction) {
            this.deduction = deduction;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or reordering images through it
         * changes equals and hashCode for this item.
         */
        public List<String> getCommodity_image() {
            return commodity_image;
        }

        public void setCommodity_image(List<String> commodity_image) {
            this.commodity_image = commodity_image;
        }
    }
}

/*
 * Holds one page of commodity results: four int paging counters and a list of DataBean entries,
 * each a flat set of strings, ints and an image list. Both classes compare by value, and their
 * equals and hashCode read the same getters, so two instances with matching fields behave as the
 * same key in sets and maps. Both are Serializable, so a page and its list can be written out
 * together when the List implementation is serializable too. Every field can be changed through a
 * setter, and no method checks that the counters agree with each other or with the list size.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and earlier serialized pages then fail to read.
 */
public class CommodityBean implements Serializable{

    private int page_no;
    private int total_pages;
    private int page_size;
    private int total;
    /**
     * Compared in equals through Objects.equals, which defers to List.equals: same size and
     * pairwise-equal DataBean elements in the same order, so [a, b] does not equal [b, a], and two
     * null lists count as equal.
     */
    private List<DataBean> data;



    @Override
    public boolean equals(Object object) {
        if (this==object) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; an instance of a subclass still passes this test.
        if (!(object instanceof CommodityBean))
            return  false;
        CommodityBean other = (CommodityBean) object;
        // The int checks come first, and && stops at the first false, so a differing counter skips
        // the list comparison that walks every element; page_no 1 against page_no 2 returns false
        // on the first term.
        return  getPage_no() == other.getPage_no() &&
                getTotal_pages() == other.getTotal_pages() &&
                getPage_size() == other.getPage_size() &&
                getTotal() == other.getTotal() &&
                java.util.Objects.equals(getData(), other.getData());
    }

    public List<DataBean> getData() {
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
        // Uses the same five fields that equals reads, so equal pages always hash alike; a null
        // list contributes 0. Changing a field through a setter while the page sits in a HashSet
        // or is a HashMap key leaves it in the wrong bucket.
        return java.util.Objects.hash(getPage_no(), getTotal_pages(), getPage_size(), getTotal(), getData());
    }

    /**
     * The caller's list reference is kept as given, so later edits to that list change this page's
     * equals, hashCode and toString.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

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
        // The list is printed through its own toString, which in turn calls DataBean.toString on
        // each element.
        return "CommodityBean{" +
               "page_no=" + page_no +
               ", total_pages=" + total_pages +
               ", page_size=" + page_size +
               ", total=" + total +
               ", data=" + data +
               '}';
    }

    /**
     * Serializable so that the list it sits in can be serialized along with the enclosing page.
     */
    public static class DataBean implements Serializable{

        private String commodity_sn;
        private String commodity_name;
        private int jump_type;
        private String jump_url;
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
        /**
         * Under equals and hashCode a null list and an empty list differ: Objects.hash takes 0 for
         * null but 1 for an empty list.
         */
        private List<String> commodity_image;

        //相等对比
        @Override
        public boolean equals(Object object) {
            if (this == object)  return  true;
            // Null and objects of any other type fail here and return false.
            if (!(object instanceof  DataBean) ) {
                return  false;
            }
            DataBean dataBean = (DataBean) object;
            // All fifteen fields take part: the eight ints by ==, then the six strings and the
            // image list by Objects.equals, where null equals only null. Two entries that match
            // except sale_price 100 against 120 stop at the second term and return false.
            return  getJump_type() == dataBean.getJump_type() &&
                    getSale_price() == dataBean.getSale_price() &&
                    getPay_point() == dataBean.getPay_point() &&
                    getSale_count() == dataBean.getSale_count() &&
                    getIs_hot() == dataBean.getIs_hot() &&
                    getIs_purchase() == dataBean.getIs_purchase() &&
                    getMarket_price() == dataBean.getMarket_price() &&
                    getDeduction() == dataBean.getDeduction() &&
                    java.util.Objects.equals(getCommodity_sn(),dataBean.getCommodity_sn()) &&
                    java.util.Objects.equals(getCommodity_name()  ,dataBean.getCommodity_name()) &&
                    java.util.Objects.equals(getJump_url(), dataBean.getJump_url()) &&
                    java.util.Objects.equals(getIntroduction(), dataBean.getIntroduction()) &&
                    java.util.Objects.equals(getSmall_image(), dataBean.getSmall_image()) &&
                    java.util.Objects.equals(getCommodity_subtitle(), dataBean.getCommodity_subtitle()) &&
                    java.util.Objects.equals(getCommodity_image(), dataBean.getCommodity_image());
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
            // Covers the same fifteen fields as equals, in declaration order; only the set of
            // fields has to match equals, not the order.
            return java.util.Objects.hash(getCommodity_sn(), getCommodity_name(), getJump_type(), getJump_url(),
                    getSale_price(), getPay_point(), getSale_count(), getIntroduction(), getIs_hot(), getSmall_image(),
                    getIs_purchase(), getCommodity_subtitle(), getMarket_price(), getDeduction(), getCommodity_image());
        }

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
            // String fields are wrapped in single quotes, so a null name prints as
            // commodity_name='null', which reads like the text null.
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

/*
 * Holds one page of commodity listings. The outer object carries four paging counters (page_no,
 * total_pages, page_size, total) and a list of nested DataBean items. Each item describes one
 * commodity through names, prices, counts, images and jump settings. Both levels are mutable
 * holders: setters store what they are given, and getters return it unchanged, list references
 * included. equals and hashCode at each level cover every field. The outer ones reach into the
 * items through List.equals and List.hashCode, so two pages match only when the counters agree and
 * the item lists hold equal items in the same order.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class CommodityBean implements Serializable{

    private int page_no;
    private int total_pages;
    private int page_size;
    private int total;
    /**
     * Kept by reference: the setter stores the caller's list itself, so adding or removing items
     * afterwards changes this page's equals and hashCode results; null is allowed and compares
     * equal only to another null list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The item list is printed through List.toString, which calls DataBean.toString on each
        // element, so one call renders the whole page; a null list prints as data=null.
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
        if (!(o instanceof CommodityBean)) return false;
        CommodityBean that = (CommodityBean) o;
        // The four counters are compared before the list so a counter mismatch returns false
        // without walking the items; the list comparison is order-sensitive, e.g. items [A, B]
        // against [B, A] make two pages unequal.
        return getPage_no() == that.getPage_no() &&
                getTotal_pages() == that.getTotal_pages() &&
                getPage_size() == that.getPage_size() &&
                getTotal() == that.getTotal() &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each int (an Integer hashes to its own value) and takes the list's
        // hashCode, or 0 for null; it uses the same five fields as equals, so equal pages always
        // hash alike.
        return Objects.hash(getPage_no(), getTotal_pages(), getPage_size(), getTotal(), getData());
    }

    /**
     * Static nested entry type, so items can be created and serialized without any enclosing
     * CommodityBean instance.
     */
    public static class DataBean implements Serializable{

        private String commodity_sn;
        private String commodity_name;
        private int jump_type;
        private String jump_url;
        /**
         * Prices, points and counts are ints and hold whole numbers only; a value such as 9.9
         * cannot be stored here without first being converted.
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
        /**
         * Kept by reference like the outer list; equals compares it element by element and in
         * order, so the same images in a different order make two items unequal.
         */
        private List<String> commodity_image;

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

        public List<String> getCommodity_image() {
            return commodity_image;
        }

        public void setCommodity_image(List<String> commodity_image) {
            this.commodity_image = commodity_image;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while ints are not, so a null name prints
            // as commodity_name='null', the same text a literal "null" name would give.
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
            // The eight int fields are checked first, then the seven reference fields through
            // Objects.equals, which treats two nulls as equal; all fifteen fields take part.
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
            // Hashes the same fifteen fields that equals compares; a new field has to go into both
            // methods, or equal items could hash differently and break set and map lookups.
            return Objects.hash(getCommodity_sn(), getCommodity_name(), getJump_type(), getJump_url(), getSale_price(), getPay_point(), getSale_count(), getIntroduction(), getIs_hot(), getSmall_image(), getIs_purchase(), getCommodity_subtitle(), getMarket_price(), getDeduction(), getCommodity_image());
        }
    }
}

/*
 * Holds one page of diet history: paging counters, an is_first int and a list of nested DataBean
 * entries, each pairing an intake number with a diet_date string. The outer equals and hashCode
 * cover all six fields and reach the entries through the list. So two pages match only if every
 * counter agrees and their entries are equal and in the same order.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DietHistoryBean implements Serializable {

    private int total;
    private int page_no;
    private int total_pages;
    private int page_size;
    /**
     * Stored as an int, not a boolean, so any integer can be set; it takes part in equals and
     * hashCode like the counters.
     */
    private int is_first;
    /**
     * Kept by reference; changes to the caller's list after setData show up here, and null equals
     * only another null list.
     */
    private List<DataBean> data;

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DietHistoryBean)) return false;
        DietHistoryBean that = (DietHistoryBean) o;
        return getTotal() == that.getTotal() &&
                getPage_no() == that.getPage_no() &&
                getTotal_pages() == that.getTotal_pages() &&
                getPage_size() == that.getPage_size() &&
                getIs_first() == that.getIs_first() &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTotal(), getPage_no(), getTotal_pages(), getPage_size(), getIs_first(), getData());
    }

    /**
     * Shares its simple name with CommodityBean.DataBean but is a separate type; the instanceof
     * check in its equals names this nested class, so entries of the two classes never compare
     * equal.
     */
    public static class DataBean implements Serializable{

        private int intake;
        /**
         * Kept as raw text, so equality is exact string matching; two strings naming the same day
         * in different formats compare unequal.
         */
        private String diet_date;

        public int getIntake() {
            return intake;
        }

        public void setIntake(int intake) {
            this.intake = intake;
        }

        public String getDiet_date() {
            return diet_date;
        }

        public void setDiet_date(String diet_date) {
            this.diet_date = diet_date;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean dataBean = (DataBean) o;
            return getIntake() == dataBean.getIntake() &&
                    Objects.equals(getDiet_date(), dataBean.getDiet_date());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getIntake(), getDiet_date());
        }
    }
}

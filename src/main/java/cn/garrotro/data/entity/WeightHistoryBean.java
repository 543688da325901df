/*
 * Models one page of weight history: page number, page size, an is_first flag and a list of date
 * and weight entries held in the nested ListBean. Both the page and each entry define value
 * equality. The page's equality reaches into the list, so two pages match only when their entries
 * match one by one.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class WeightHistoryBean implements Serializable {

    /**
     * page_no : 1
     * page_size : 20
     * is_first : 0
     * data : [{"date_time":"04-25","weight":48},{"date_time":"04-22","weight":46.8},{"date_time":"04-19","weight":48}]
     */

    private int page_no;
    private int page_size;
    private int is_first;
    private List<ListBean> data;

    /**
     * Compares data with Objects.equals, so two null lists are equal, and two non-null lists must
     * hold equal ListBean elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeightHistoryBean)) return false;
        WeightHistoryBean that = (WeightHistoryBean) o;
        return getPage_no() == that.getPage_no() &&
                getPage_size() == that.getPage_size() &&
                getIs_first() == that.getIs_first() &&
                Objects.equals(getData(), that.getData());
    }

    public List<ListBean> getData() {
        return data;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPage_no(), getPage_size(), getIs_first(), getData());
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getData and
     * change the results of equals and hashCode.
     */
    public void setData(List<ListBean> list) {
        this.data = list;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public static class ListBean implements Serializable{
        /**
         * date_time : 04-25
         * weight : 48.0
         */

        private String date_time;
        private double weight;

        /**
         * Two entries match when their weights compare equal under Double.compare and their
         * date_time strings are equal; two null dates count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean listBean = (ListBean) o;
            return Double.compare(listBean.getWeight(), getWeight()) == 0 &&
                    Objects.equals(getDate_time(), listBean.getDate_time());
        }

        public String getDate_time() {
            return date_time;
        }

        public double getWeight() {
            return weight;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getWeight(), getDate_time());
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}

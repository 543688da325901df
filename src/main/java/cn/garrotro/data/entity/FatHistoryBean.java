/*
 * Holds one page of fat_ratio readings: page_no, page_size and an is_first int, plus a data list
 * of ListBean entries. Each entry pairs a date_time string with a double fat_ratio. Both levels
 * define value equality across all their fields and are Serializable, so a page and its readings
 * compare and serialize as a unit.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FatHistoryBean  implements Serializable{

    private int page_no;
    private int page_size;
    private int is_first;
    private List<ListBean> data;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FatHistoryBean)) return false;
        FatHistoryBean fat = (FatHistoryBean) o;
        // Pages are equal only when the paging fields and is_first match and the data lists hold
        // equal readings in the same order.
        return  getPage_no() == fat.getPage_no() &&
                getPage_size() == fat.getPage_size() &&
                getIs_first() == fat.getIs_first() &&
                Objects.equals(getData(), fat.getData());
    }

    @Override
    public int hashCode() {
        // Hashes the four fields that equals checks; a null data list contributes 0 inside
        // Objects.hash.
        return Objects.hash(getPage_no(), getPage_size(), getIs_first(), getData());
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

    public void setData(List<ListBean> data) {
        this.data = data;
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

        private String date_time;
        private double fat_ratio;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean listBean = (ListBean) o;
            // Double.compare keeps equals in step with the hash: two NaN ratios are equal, while
            // 0.0 and -0.0 are not.
            return Double.compare(listBean.getFat_ratio(), getFat_ratio()) == 0 &&
                    Objects.equals(getDate_time(), listBean.getDate_time());
        }

        @Override
        public int hashCode() {
            return Objects.hash(getDate_time(), getFat_ratio());
        }

        public String getDate_time() {
            return date_time;
        }

        public double getFat_ratio() {
            return fat_ratio;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public void setFat_ratio(double fat_ratio) {
            this.fat_ratio = fat_ratio;
        }
    }
}

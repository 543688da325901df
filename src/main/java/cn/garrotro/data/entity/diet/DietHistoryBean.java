/*
 * Holds one page of a diet history: counters for the total and the paging, plus the entries for
 * that page. Both classes are Serializable and define equals and hashCode from the same values, so
 * two pages built separately with the same numbers and entries compare equal. Page equality rests
 * on List.equals, which compares entries one by one through DietBean.equals.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DietHistoryBean implements Serializable {

    private int total;
    private int page_no;
    private int total_pages;
    private int page_size;
    private List<DietBean> data;

    /**
     * Compares total, page_no, total_pages, page_size and the data list. For example, two pages
     * with page_no 2, page_size 10 and the same entries in the same order are equal; the same
     * entries in another order are not, because list equality is positional.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, so a subclass instance can compare equal to a plain
        // DietHistoryBean.
        if (!(o instanceof DietHistoryBean)) return false;
        DietHistoryBean that = (DietHistoryBean) o;
        return getTotal() == that.getTotal() &&
                getPage_no() == that.getPage_no() &&
                getTotal_pages() == that.getTotal_pages() &&
                getPage_size() == that.getPage_size() &&
                Objects.equals(getData(), that.getData());
    }

    public List<DietBean> getData() {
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

    /**
     * Hashes the same five values that equals compares, which keeps equal objects at equal hashes.
     * Because every field has a setter, changing one while the object sits in a HashSet or HashMap
     * key would leave it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTotal(), getPage_no(), getTotal_pages(), getPage_size(), getData());
    }

    public void setData(List<DietBean> data) {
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


    /**
     * One day's entry: an integer intake and a date kept as a string, so dates are compared as
     * text.
     */
    public static class DietBean implements Serializable {

        private int intake;
        private String diet_date;

        /**
         * Two entries are equal only when both intake and diet_date match; a null date matches
         * only another null date.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DietBean)) return false;
            DietBean dietBean = (DietBean) o;
            return getIntake() == dietBean.getIntake() &&
                    Objects.equals(getDiet_date(), dietBean.getDiet_date());
        }

        public String getDiet_date() {
            return diet_date;
        }

        public int getIntake() {
            return intake;
        }

        /**
         * Built from the same two values as equals, so equal entries always hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hash(getIntake(), getDiet_date());
        }

        public void setDiet_date(String diet_date) {
            this.diet_date = diet_date;
        }

        public void setIntake(int intake) {
            this.intake = intake;
        }


    }
}

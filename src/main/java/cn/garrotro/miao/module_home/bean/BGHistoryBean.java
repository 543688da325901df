/*
 * Keeps a date string and two double averages in a mutable serializable object, with equality and
 * hashing over all three fields.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class BGHistoryBean implements Serializable {

    private String date_time;
    private double after_avg;
    private double before_avg;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public double getAfter_avg() {
        return after_avg;
    }

    public void setAfter_avg(double after_avg) {
        this.after_avg = after_avg;
    }

    public double getBefore_avg() {
        return before_avg;
    }

    public void setBefore_avg(double before_avg) {
        this.before_avg = before_avg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BGHistoryBean)) return false;
        BGHistoryBean that = (BGHistoryBean) o;
        // Double.compare is used instead of ==, so NaN matches NaN and 0.0 does not match -0.0.
        // This agrees with the boxed Double hashes that Objects.hash computes below.
        return Double.compare(that.getAfter_avg(), getAfter_avg()) == 0 &&
               Double.compare(that.getBefore_avg(), getBefore_avg()) == 0 &&
               Objects.equals(getDate_time(), that.getDate_time());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals checks, so equal beans share a hash.
        return Objects.hash(getDate_time(), getAfter_avg(), getBefore_avg());
    }
}

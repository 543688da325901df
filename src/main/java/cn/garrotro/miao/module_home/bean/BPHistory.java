/*
 * Keeps a date string and two int averages in a mutable serializable object, compared and hashed
 * over all three fields.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class BPHistory implements Serializable {

    private String date_time;
    /**
     * The averages are ints, unlike the doubles in BGHistoryBean, so they cannot hold a fraction.
     * A value such as 120.6 must be converted to int before it is set.
     */
    private int high_avg;
    private int low_avg;

    public int getLow_avg() {
        return low_avg;
    }

    public void setLow_avg(int low_avg) {
        this.low_avg = low_avg;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getHigh_avg() {
        return high_avg;
    }

    public void setHigh_avg(int high_avg) {
        this.high_avg = high_avg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BPHistory)) return false;
        BPHistory that = (BPHistory) o;
        // The ints compare with ==, where BGHistoryBean needs Double.compare. date_time uses
        // Objects.equals, so null matches null.
        return getLow_avg() == that.getLow_avg() &&
               getHigh_avg() == that.getHigh_avg() &&
               Objects.equals(getDate_time(), that.getDate_time());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getLow_avg(), getDate_time(), getHigh_avg());
    }
}

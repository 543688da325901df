/*
 * Holds one row of date_time text with low_avg and high_avg integers. Equality and hashing both
 * use all three values.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class BPHistory implements Serializable{
    private String date_time;//时间
    private int low_avg;
    private int high_avg;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BPHistory)) return false;
        BPHistory bPHistory = (BPHistory) o;
        // Two rows with the same averages but null versus empty date_time are unequal.
        return !(getLow_avg() != bPHistory.getLow_avg() ||
                getHigh_avg() != bPHistory.getHigh_avg() ||
                !Objects.equals(getDate_time(), bPHistory.getDate_time()));
    }

    public String getDate_time() {
        return date_time;
    }

    public int getHigh_avg() {
        return high_avg;
    }

    public int getLow_avg() {
        return low_avg;
    }

    @Override
    public int hashCode() {

        // Worked example: low_avg 80, null date_time and high_avg 120 give 1, then 31+80=111, then
        // 111*31+0=3441, then 3441*31+120=106791.
        return Objects.hash(
                getLow_avg(),
                getDate_time(),
                getHigh_avg()
        );
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setHigh_avg(int high_avg) {
        this.high_avg = high_avg;
    }

    public void setLow_avg(int low_avg) {
        this.low_avg = low_avg;
    }
}

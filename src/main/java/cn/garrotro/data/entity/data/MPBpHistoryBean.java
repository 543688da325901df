/*
 * Holds one history row: a date_time string with high_avg and low_avg as ints. Both default to 0
 * when never set, and as ints they cannot hold a fractional average.
 */
package cn.garrotro.data.entity.data;

public class MPBpHistoryBean {

    private String date_time;
    private int high_avg;
    private int low_avg;

    public String getDate_time() {
        return date_time;
    }

    public int getHigh_avg() {
        return high_avg;
    }

    public int getLow_avg() {
        return low_avg;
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

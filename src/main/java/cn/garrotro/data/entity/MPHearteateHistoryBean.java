/*
 * Pairs a date_time string with an integer heart_rate. Both start at their defaults (null and 0)
 * and pass through the accessors unchanged.
 */
package cn.garrotro.data.entity;

public class MPHearteateHistoryBean {

    private String date_time;
    private int heart_rate;

    public String getDate_time() {
        return date_time;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }
}

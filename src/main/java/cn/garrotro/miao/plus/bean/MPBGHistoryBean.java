/*
 * Pairs a date string with two float averages, before_avg and after_avg, stored without checks.
 * Unset averages read as 0 and an unset date_time reads as null.
 */
package cn.garrotro.miao.plus.bean;

public class MPBGHistoryBean {

    private float before_avg;
    private float after_avg;
    private String date_time;

    public float getBefore_avg() {
        return before_avg;
    }

    public void setBefore_avg(float before_avg) {
        this.before_avg = before_avg;
    }

    public float getAfter_avg() {
        return after_avg;
    }

    public void setAfter_avg(float after_avg) {
        this.after_avg = after_avg;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}

/*
 * Holds one dated pair of averages, before_avg and after_avg, with the date kept as an unparsed
 * String.
 */
package cn.garrotro.data.entity;

public class HistoryBean {

    /**
     * Both averages start at 0, so an unset average cannot be told apart from a real zero.
     */
    private float before_avg = 0;
    private float after_avg = 0;
    private String date_time;

    public float getAfter_avg() {
        return after_avg;
    }

    public float getBefore_avg() {
        return before_avg;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setAfter_avg(float after_avg) {
        this.after_avg = after_avg;
    }

    public void setBefore_avg(float before_avg) {
        this.before_avg = before_avg;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}

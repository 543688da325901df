/*
 * Mutable pair of float averages keyed by a date_time string, with plain accessors.
 */
package cn.garrotro.data.entity;

public class MPBGHistoryBean {

    private String date_time;
    /**
     * Both averages start at 0.0f, which is also the Java default for a float field, so a record
     * with no setter calls reports 0.0 for each.
     */
    private float before_avg = 0.0f;
    private float after_avg = 0.0f;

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

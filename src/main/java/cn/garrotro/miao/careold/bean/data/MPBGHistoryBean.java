/*
 * Carries one entry of blood glucose history for the My page: two float averages and a date
 * string, with plain getters and setters.
 */
package cn.garrotro.miao.careold.bean.data;

/**
 * 我的界面——血糖历史实体类
 */

public class MPBGHistoryBean {


    /**
     * Both averages start at 0.0f, so an entry whose setters were never called reads as zero
     * rather than as missing.
     */
    private float before_avg = 0.0f;
    private float after_avg = 0.0f;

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

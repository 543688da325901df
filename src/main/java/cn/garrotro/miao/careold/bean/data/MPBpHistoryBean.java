/*
 * Carries one entry of blood pressure history for the My page: integer high and low averages plus
 * a date string, exposed through plain getters and setters.
 */
package cn.garrotro.miao.careold.bean.data;

/**
 * 我的界面——血压历史实体类
 */

public class MPBpHistoryBean {

    /**
     * An average that was never set reads as 0, the int default.
     */
    private int high_avg;
    private int low_avg;
    private String date_time;

    public int getHigh_avg() {
        return high_avg;
    }

    public void setHigh_avg(int high_avg) {
        this.high_avg = high_avg;
    }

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
}

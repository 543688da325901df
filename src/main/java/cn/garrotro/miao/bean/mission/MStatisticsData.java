/*
 * Plain holder for six integer statistics: a single-day peak, weekly and monthly averages, weekly
 * and monthly cumulative figures, and an overall total.
 */
package cn.garrotro.miao.bean.mission;

/**
 * Has no constructor and no logic. Each field stays 0 until set, and nothing here checks that the
 * averages or cumulative figures agree with total.
 */
public class MStatisticsData {
    private int highest_single_day;
    private int avg_week;
    private int total;
    private int avg_month;
    private int cumulative_month;
    private int cumulative_week;

    public int getCumulative_month() {
        return cumulative_month;
    }

    public void setCumulative_month(int cumulative_month) {
        this.cumulative_month = cumulative_month;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHighest_single_day() {
        return highest_single_day;
    }

    public void setHighest_single_day(int highest_single_day) {
        this.highest_single_day = highest_single_day;
    }

    public int getAvg_week() {
        return avg_week;
    }

    public void setAvg_week(int avg_week) {
        this.avg_week = avg_week;
    }

    public int getAvg_month() {
        return avg_month;
    }

    public void setAvg_month(int avg_month) {
        this.avg_month = avg_month;
    }

    public int getCumulative_week() {
        return cumulative_week;
    }

    public void setCumulative_week(int cumulative_week) {
        this.cumulative_week = cumulative_week;
    }
}

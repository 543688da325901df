/*
 * Carries six integer statistics as a mutable holder with one getter and one setter per field.
 * Nothing is derived here: the averages, cumulative counts, single-day peak and total are whatever
 * was last stored, and a field never set reads as 0.
 */
package cn.garrotro.data.entity.mission;

public class MStatisticsData {

    private int avg_month;
    private int avg_week;
    private int cumulative_month;
    private int cumulative_week;
    /**
     * Stored independently of total and the averages; no code here keeps the single-day peak
     * consistent with them.
     */
    private int highest_single_day;
    private int total;

    public int getAvg_month() {
        return avg_month;
    }

    public int getAvg_week() {
        return avg_week;
    }

    public int getCumulative_month() {
        return cumulative_month;
    }

    public int getCumulative_week() {
        return cumulative_week;
    }

    public int getHighest_single_day() {
        return highest_single_day;
    }

    public int getTotal() {
        return total;
    }

    public void setAvg_month(int avg_month) {
        this.avg_month = avg_month;
    }

    public void setAvg_week(int avg_week) {
        this.avg_week = avg_week;
    }

    public void setCumulative_month(int cumulative_month) {
        this.cumulative_month = cumulative_month;
    }

    public void setCumulative_week(int cumulative_week) {
        this.cumulative_week = cumulative_week;
    }

    public void setHighest_single_day(int highest_single_day) {
        this.highest_single_day = highest_single_day;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Plain holder for seven strings, before- and after-meal entries for breakfast, noon and dinner
 * plus a date, with a getter and setter for each and no other logic.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

/**
 * 血糖图表数据
 *
 */

public class BloodGluChartBean {

    /**
     * Values are stored exactly as given, so null or non-numeric text is not checked here. Any
     * parsing is left to whoever reads them.
     */
    private String breakfastBefore;
    private String breakfastAfter;
    private String noonBefore;
    private String noonAfter;
    private String dinnerBefore;
    private String dinnerAfter;
    /**
     * No format is imposed on the date string.
     */
    private String date;

    public String getBreakfastAfter() {
        return breakfastAfter;
    }

    public String getBreakfastBefore() {
        return breakfastBefore;
    }

    public String getDate() {
        return date;
    }

    public String getDinnerAfter() {
        return dinnerAfter;
    }

    public String getDinnerBefore() {
        return dinnerBefore;
    }

    public String getNoonAfter() {
        return noonAfter;
    }

    public String getNoonBefore() {
        return noonBefore;
    }

    public void setBreakfastAfter(String breakfastAfter) {
        this.breakfastAfter = breakfastAfter;
    }

    public void setBreakfastBefore(String breakfastBefore) {
        this.breakfastBefore = breakfastBefore;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDinnerAfter(String dinnerAfter) {
        this.dinnerAfter = dinnerAfter;
    }

    public void setDinnerBefore(String dinnerBefore) {
        this.dinnerBefore = dinnerBefore;
    }

    public void setNoonAfter(String noonAfter) {
        this.noonAfter = noonAfter;
    }

    public void setNoonBefore(String noonBefore) {
        this.noonBefore = noonBefore;
    }
}

/*
 * Pairs a date string with a max_value double; it holds only these two fields, with no times or
 * minimum.
 */
package cn.garrotro.data.entity;

public class MPTemperatureHistoryBean {
    private double max_value;
    private String date;

    public double getMax_value() {
        return max_value;
    }

    public void setMax_value(double max_value) {
        this.max_value = max_value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Pairs a date_time string with a weight value; the string is stored unparsed, so any date format
 * is accepted.
 */
package cn.garrotro.data.entity;

public class MPWeightHistoryBean {
    private String date_time;
    private double weight;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

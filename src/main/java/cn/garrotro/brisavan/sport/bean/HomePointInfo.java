/*
 * Holds one point of a weight series as a date string and a double weight; the date is kept as
 * text and is not parsed.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomePointInfo {
    private String date;
    private double weight;

    public String getDate() {
        return date;
    }

    public double getWeight() {
        return weight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

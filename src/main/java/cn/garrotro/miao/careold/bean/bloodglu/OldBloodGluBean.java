/*
 * Holds one blood glucose reading as a plain mutable record: a measurement time, an integer level,
 * the glucose value, an integer part-of-day code and a text field. Each field is read and written
 * through a matching getter and setter with no checks.
 */
package cn.garrotro.miao.careold.bean.bloodglu;

public class OldBloodGluBean {

    /**
     * Stored as a long; this bean sets no unit for it, so whoever fills and reads it must agree on
     * one.
     */
    private long measure_time;
    private int level;
    private double glucose_value;
    private int part_of_day;
    private String unscramble;

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(double glucose_value) {
        this.glucose_value = glucose_value;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }
}

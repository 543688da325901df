/*
 * Holds one blood glucose reading for a chart: time, value, level and part of day, each stored
 * unchanged by its setter. toString lists every field for logging, so a new field needs adding
 * there too.
 */
package cn.garrotro.data.entity;

public class DoctorChartBloodGlucoseBean {
    private long measure_time;
    private int level;
    /**
     * A float, so toString prints it in Java's float form; for example, 5.6f appears as 5.6.
     */
    private float glucose_value;
    private int part_of_day;

    public float getGlucose_value() {
        return glucose_value;
    }

    public int getLevel() {
        return level;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    @Override
    public String toString() {
        return "DoctorChartBloodGlucoseBean{" +
                "measure_time=" + measure_time +
                ", level=" + level +
                ", glucose_value=" + glucose_value +
                ", part_of_day=" + part_of_day +
                '}';
    }
}

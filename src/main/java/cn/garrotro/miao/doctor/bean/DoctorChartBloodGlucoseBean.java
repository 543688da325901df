/*
 * Holds one blood glucose reading: its measurement time as a long, an int level, a float glucose
 * value and an int part of day. Each field has a getter and a setter, and toString prints all four
 * fields.
 */
package cn.garrotro.miao.doctor.bean;

public class DoctorChartBloodGlucoseBean {

    private long measure_time;
    private int level;
    private float glucose_value;
    private int part_of_day;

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

    public float getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    public int getPart_of_day() {
        return part_of_day;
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

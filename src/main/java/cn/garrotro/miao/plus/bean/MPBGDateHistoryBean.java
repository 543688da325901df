/*
 * Holds one glucose record as plain mutable fields, with a getter and setter for each. Nothing is
 * validated or derived, so unset numbers stay 0 and unset strings stay null.
 */
package cn.garrotro.miao.plus.bean;

public class MPBGDateHistoryBean {

    private long record_id;
    private float glucose_value;
    /**
     * level, part_of_day and data_type are raw ints; the setters accept any value, so any valid
     * range must be kept by whoever fills the bean.
     */
    private int level;
    private int part_of_day;
    /**
     * measure_time is a long, while MPBGHistoryBean keeps its date as a String; no conversion
     * happens here.
     */
    private long measure_time;
    private String data_source;
    private int data_type;

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public float getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}

/*
 * Plain mutable holder for one record: a source string, an integer type, a float glucose_value, an
 * integer level, a long measure_time, an integer part_of_day and a long record_id. Each getter
 * returns exactly what its setter stored, with no conversion or checks. Unset numbers read as 0
 * and data_source as null.
 */
package cn.garrotro.data.entity;

public class MPBGDateHistoryBean {

    private String data_source;
    private int data_type;
    private float glucose_value;
    private int level;
    /**
     * The long value passes through unchanged, and no unit conversion happens in this class.
     */
    private long measure_time;
    private int part_of_day;
    private long record_id;

    public String getData_source() {
        return data_source;
    }

    public int getData_type() {
        return data_type;
    }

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

    public long getRecord_id() {
        return record_id;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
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

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }
}

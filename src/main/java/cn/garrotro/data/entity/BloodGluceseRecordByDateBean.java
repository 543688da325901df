/*
 * Holds one record's eight values through getters and setters: a float glucose_value, level,
 * part_of_day, part_type, measure_time, record_id, data_source and data_type. toString gives a
 * text form. There is no equality override.
 */
package cn.garrotro.data.entity;

public class BloodGluceseRecordByDateBean {
    /**
     * A float keeps about seven significant digits, so 5.6 is stored as the nearest float;
     * Float.toString still prints it as 5.6.
     */
    private float glucose_value;
    private int level;
    private int part_of_day;
    private int part_type;
    private long measure_time;
    /**
     * A long, so ids beyond the int range fit; it defaults to 0 when unset.
     */
    private long record_id;
    private String data_source;
    private int data_type;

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

    public int getPart_type() {
        return part_type;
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

    public void setPart_type(int part_type) {
        this.part_type = part_type;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    @Override
    public String toString() {
        // Example: glucose_value 5.6f, level 2 and a null data_source give text starting
        // BloodGluceseRecordByDateBean{glucose_value=5.6, level=2, and later containing
        // data_source='null'.
        return "BloodGluceseRecordByDateBean{" +
                "glucose_value=" + glucose_value +
                ", level=" + level +
                ", part_of_day=" + part_of_day +
                ", part_type=" + part_type +
                ", measure_time=" + measure_time +
                ", record_id=" + record_id +
                ", data_source='" + data_source + '\'' +
                ", data_type=" + data_type +
                '}';
    }
}

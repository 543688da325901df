/*
 * Plain holder for one dated blood-pressure record. It keeps an id, high and low pressure, heart
 * rate, a level code, a long measure time, a source string and a type code. Accessors store and
 * return values unchanged with no range checks. toString prints all eight fields in declaration
 * order and quotes only the source string.
 */
package cn.garrotro.data.entity;

public class BpRecordByDateBean {

    /**
     * Kept as a long, the same type BpHomeBean uses for its record_id.
     */
    private long record_id;
    private int high_press;
    private int low_press;
    private int heart_rate;
    private int level;
    /**
     * This is a raw long. Its unit is not defined in this class, and nothing here converts it.
     */
    private long measure_time;
    /**
     * The source is free text, while data_type is a separate int code. The two are stored
     * independently and never checked against each other.
     */
    private String data_source;
    private int data_type;

    public String getData_source() {
        return data_source;
    }

    public int getData_type() {
        return data_type;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public int getHigh_press() {
        return high_press;
    }

    public int getLevel() {
        return level;
    }

    public int getLow_press() {
        return low_press;
    }

    public long getMeasure_time() {
        return measure_time;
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

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    @Override
    public String toString() {
        // Only data_source is wrapped in quotes, so a null source prints as data_source='null'.
        return "BpRecordByDateBean{" +
                "record_id=" + record_id +
                ", high_press=" + high_press +
                ", low_press=" + low_press +
                ", heart_rate=" + heart_rate +
                ", level=" + level +
                ", measure_time=" + measure_time +
                ", data_source='" + data_source + '\'' +
                ", data_type=" + data_type +
                '}';
    }
}

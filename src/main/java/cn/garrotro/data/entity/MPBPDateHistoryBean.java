/*
 * Plain mutable holder for one reading: three integer values (heart_rate, high_press, low_press)
 * plus source, type, level, a long measure_time and a long record_id. Getters return stored values
 * unchanged. Nothing here checks that high_press exceeds low_press or that any value lies in a
 * range, and unset fields read as 0 or null.
 */
package cn.garrotro.data.entity;

public class MPBPDateHistoryBean {

    private String data_source;
    private int data_type;
    private int heart_rate;
    private int high_press;
    private int level;
    private int low_press;
    private long measure_time;
    /**
     * Kept as a long, so ids beyond the int range are stored without truncation.
     */
    private long record_id;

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
}

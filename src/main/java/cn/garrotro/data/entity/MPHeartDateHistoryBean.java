/*
 * Mutable holder for one reading with an integer data_type and heart_rate, a long measure_time and
 * a long record_id. Getters return the values as set, with no checks, and unset fields read as 0.
 */
package cn.garrotro.data.entity;

public class MPHeartDateHistoryBean {

    private int data_type;
    private int heart_rate;
    private long measure_time;
    private long record_id;

    public int getData_type() {
        return data_type;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }
}

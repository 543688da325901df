/*
 * Holds one pressure record: high and low pressure, heart rate, level, time and source. These are
 * plain int, long and String fields with matching accessors and no validation.
 */
package cn.garrotro.miao.plus.bean;

public class MPBPDateHistoryBean {

    private long record_id;
    /**
     * high_press and low_press are stored independently, and nothing checks that high_press is the
     * larger value. The three readings default to 0 when unset.
     */
    private int high_press;
    private int low_press;
    private int heart_rate;
    private int level;
    /**
     * measure_time is a long and data_source is kept exactly as given. record_id is a long here,
     * as in MPBGDateHistoryBean.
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

    public int getHigh_press() {
        return high_press;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    public int getLow_press() {
        return low_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

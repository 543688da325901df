/*
 * Holds one blood pressure record, with the two pressures and the heart rate as ints. BeanImpl
 * writes the object to a Parcel as JSON, CREATOR parses it back, and toString shows that same
 * JSON.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.BloodPressureBean;

/**
 * 血压数据：高压、低压、心率；字段名与接口返回的 JSON 一致
 */
public class BloodPressureBeanImpl extends BeanImpl implements BloodPressureBean {
    /**
     * Required by name for reading from a Parcel; it is built for this class so the parsed object
     * has the right runtime type.
     */
    public static final Creator<BloodPressureBeanImpl> CREATOR = creator(BloodPressureBeanImpl.class);

    /**
     * A key absent from the parsed JSON leaves its field at the Java default: 0 for these numbers
     * and null for the strings.
     */
    private int high_press;
    private int low_press;
    private int heart_rate;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public int getHigh_press() {
        return high_press;
    }

    public void setHigh_press(int high_press) {
        this.high_press = high_press;
    }

    @Override
    public int getLow_press() {
        return low_press;
    }

    public void setLow_press(int low_press) {
        this.low_press = low_press;
    }

    @Override
    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    @Override
    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    @Override
    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    @Override
    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    @Override
    public String toString() {
        return toJson();
    }
}

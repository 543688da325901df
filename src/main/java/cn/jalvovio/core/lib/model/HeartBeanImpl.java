/*
 * Holds one heart rate record with a breath count, time and source. BeanImpl serializes the fields
 * into one JSON string for both the Parcel and toString.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.HeartBean;

/**
 * 心率数据；字段名与接口返回的 JSON 一致
 */
public class HeartBeanImpl extends BeanImpl implements HeartBean {
    /**
     * Android reads this field by its name to unpack the Parcel; creator parses the stored JSON
     * into a new HeartBeanImpl.
     */
    public static final Creator<HeartBeanImpl> CREATOR = creator(HeartBeanImpl.class);

    private int heart_rate;
    /**
     * An int, like the heart rate. A missing JSON key leaves it at 0, which reads the same as a
     * real zero.
     */
    private int breath_times;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    @Override
    public int getBreath_times() {
        return breath_times;
    }

    public void setBreath_times(int breath_times) {
        this.breath_times = breath_times;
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

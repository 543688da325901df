/*
 * Holds one blood oxygen record with heart rate, time and source as fields. The BeanImpl base
 * sends it through a Parcel as one JSON string and prints that string from toString.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.Spo2Bean;

/**
 * 血氧数据；字段名与接口返回的 JSON 一致
 */
public class SPO2BeanImpl extends BeanImpl implements Spo2Bean {
    /**
     * Parses the Parcel's JSON back into SPO2BeanImpl; Android requires a public static field
     * named CREATOR.
     */
    public static final Creator<SPO2BeanImpl> CREATOR = creator(SPO2BeanImpl.class);

    /**
     * Kept as an int, so it cannot hold a fractional value; an absent key leaves it at 0.
     */
    private int blood_oxygen;
    private int heart_rate;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public int getBlood_oxygen() {
        return blood_oxygen;
    }

    public void setBlood_oxygen(int blood_oxygen) {
        this.blood_oxygen = blood_oxygen;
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

/*
 * Holds one body temperature record with a level code, time and source. The object goes into a
 * Parcel as one JSON string through BeanImpl and comes back through CREATOR.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.TemperatureBean;

/**
 * 体温数据；字段名与接口返回的 JSON 一致
 */
public class TemperatureBeanImpl extends BeanImpl implements TemperatureBean {
    /**
     * Android looks this field up by name; it parses the JSON into a new TemperatureBeanImpl.
     */
    public static final Creator<TemperatureBeanImpl> CREATOR = creator(TemperatureBeanImpl.class);

    /**
     * A float, so a reading such as 36.5 is held exactly; if it is missing from the JSON, it stays
     * 0.
     */
    private float temperature;
    private int level;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

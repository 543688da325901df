/*
 * Holds one blood glucose record as plain fields. BeanImpl turns the whole object into one JSON
 * string for the Parcel and for toString, and CREATOR parses that string back. The setters only
 * assign; nothing here checks ranges or nulls.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.BloodGlucoseBean;

/**
 * 血糖数据；字段名与接口返回的 JSON 一致
 */
public class BloodGlucoseBeanImpl extends BeanImpl implements BloodGlucoseBean {
    /**
     * Android finds this public static field by the name CREATOR when reading the object from a
     * Parcel. It must pass this exact class so that Gson builds the right type.
     */
    public static final Creator<BloodGlucoseBeanImpl> CREATOR = creator(BloodGlucoseBeanImpl.class);

    private float glucose_value;
    private int level;
    private int part_of_day;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public float getGlucose_value() {
        return glucose_value;
    }

    public void setGlucose_value(float glucose_value) {
        this.glucose_value = glucose_value;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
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

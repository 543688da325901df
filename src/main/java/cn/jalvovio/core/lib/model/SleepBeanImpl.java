/*
 * Holds one sleep record: a date string, total and effective duration, deep and light time, start
 * and end strings, plus time and source. The object crosses a Parcel as one JSON string through
 * BeanImpl, and toString returns that same JSON. Nothing links the fields, so effect_duration is
 * not checked against duration.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.SleepBean;

/**
 * 睡眠数据：时长、有效时长（分钟）；字段名与接口返回的 JSON 一致
 */
public class SleepBeanImpl extends BeanImpl implements SleepBean {
    /**
     * Android reads this public static CREATOR to unpack a Parcel; it parses the JSON into a new
     * SleepBeanImpl.
     */
    public static final Creator<SleepBeanImpl> CREATOR = creator(SleepBeanImpl.class);

    private String date_time;
    private int duration;
    private int effect_duration;
    /**
     * Kept apart from duration: changing deep_time or light_time with its setter leaves duration
     * and effect_duration as they were.
     */
    private int deep_time;
    private int light_time;
    private String start_at;
    private String end_at;
    private long measure_time;
    private String data_source;
    private String device_sn;

    @Override
    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getEffect_duration() {
        return effect_duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    @Override
    public int getDeep_time() {
        return deep_time;
    }

    public void setDeep_time(int deep_time) {
        this.deep_time = deep_time;
    }

    @Override
    public int getLight_time() {
        return light_time;
    }

    public void setLight_time(int light_time) {
        this.light_time = light_time;
    }

    @Override
    public String getStart_at() {
        return start_at;
    }

    @Override
    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    @Override
    public String getEnd_at() {
        return end_at;
    }

    @Override
    public void setEnd_at(String end_at) {
        this.end_at = end_at;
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

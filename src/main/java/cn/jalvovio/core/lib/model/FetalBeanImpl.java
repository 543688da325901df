/*
 * Holds one fetal heart record: a heart rate, two long timestamps and a date string kept as read,
 * with no parsing. The whole object crosses a Parcel as one JSON string from BeanImpl, and
 * toString gives the same text.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.FetalHeartBean;

/**
 * 胎心数据；字段名与接口返回的 JSON 一致
 */
public class FetalBeanImpl extends BeanImpl implements FetalHeartBean {
    /**
     * Rebuilds FetalBeanImpl from that JSON when Android reads a Parcel; Android looks for the
     * public static name CREATOR.
     */
    public static final Creator<FetalBeanImpl> CREATOR = creator(FetalBeanImpl.class);

    private int heart_rate;
    private long measure_time;
    private long begin_time;
    /**
     * Stored as text; nothing here checks that it agrees with measure_time or begin_time.
     */
    private String date_time;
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
    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    @Override
    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    @Override
    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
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

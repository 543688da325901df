/*
 * Holds one blood-lipid record as plain fields, read through the BTBean interface, with a setter
 * for each field. tc, tg and hdl_c each have a companion _symbol text, while ldl_c has none.
 * toString gives the bean's toJson text.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.BTBean;

/**
 * 血脂数据：总胆固醇、甘油三酯、高、低密度脂蛋白；字段名与接口返回的 JSON 一致
 */
public class BTBeanImpl extends BeanImpl implements BTBean {
    public static final Creator<BTBeanImpl> CREATOR = creator(BTBeanImpl.class);

    /**
     * The measurements stay as strings, so nothing is parsed or converted here, and a field that
     * was never set is null.
     */
    private String tc;
    private String tc_symbol;
    private String tg;
    private String tg_symbol;
    private String hdl_c;
    private String hdlc_symbol;
    private String ldl_c;
    /**
     * measure_time and begin_time are plain longs, 0 until set.
     */
    private long measure_time;
    private long begin_time;
    /**
     * date_time is separate text, set on its own; nothing here keeps it in step with measure_time.
     */
    private String date_time;
    private String data_source;
    private String device_sn;

    @Override
    public String getTc() {
        return tc;
    }

    /**
     * Each setter stores its value as given, with no trimming or checks.
     */
    public void setTc(String tc) {
        this.tc = tc;
    }

    @Override
    public String getTc_symbol() {
        return tc_symbol;
    }

    public void setTc_symbol(String tc_symbol) {
        this.tc_symbol = tc_symbol;
    }

    @Override
    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    @Override
    public String getTg_symbol() {
        return tg_symbol;
    }

    public void setTg_symbol(String tg_symbol) {
        this.tg_symbol = tg_symbol;
    }

    @Override
    public String getHdl_c() {
        return hdl_c;
    }

    public void setHdl_c(String hdl_c) {
        this.hdl_c = hdl_c;
    }

    @Override
    public String getHdlc_symbol() {
        return hdlc_symbol;
    }

    public void setHdlc_symbol(String hdlc_symbol) {
        this.hdlc_symbol = hdlc_symbol;
    }

    @Override
    public String getLdl_c() {
        return ldl_c;
    }

    public void setLdl_c(String ldl_c) {
        this.ldl_c = ldl_c;
    }

    @Override
    public long getMeasure_time() {
        return measure_time;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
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
        // String concatenation and logging show the same text that toJson returns.
        return toJson();
    }
}

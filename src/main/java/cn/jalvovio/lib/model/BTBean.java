/*
 * Read-only record. The lipid values and their symbol fields are Strings, measure_time and
 * begin_time are longs, and date_time is a String.
 */
package cn.jalvovio.lib.model;

/**
 * 血脂数据：总胆固醇、甘油三酯、高、低密度脂蛋白
 */
public interface BTBean extends DataBean {
    String getTc();

    String getTc_symbol();

    String getTg();

    String getTg_symbol();

    String getHdl_c();

    String getHdlc_symbol();

    String getLdl_c();

    long getMeasure_time();

    long getBegin_time();

    String getDate_time();

    String getData_source();

    String getDevice_sn();
}

/*
 * Read-only record: both pressures and the heart rate are ints, and the measure time is a long.
 */
package cn.jalvovio.lib.model;

/**
 * 血压数据：高压、低压、心率
 */
public interface BloodPressureBean extends DataBean {
    int getHigh_press();

    int getLow_press();

    int getHeart_rate();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

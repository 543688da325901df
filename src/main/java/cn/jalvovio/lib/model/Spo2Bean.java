/*
 * Read-only record with blood oxygen and heart rate as ints and a long measure time.
 */
package cn.jalvovio.lib.model;

/**
 * 血氧数据
 */
public interface Spo2Bean extends DataBean {
    int getBlood_oxygen();

    int getHeart_rate();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

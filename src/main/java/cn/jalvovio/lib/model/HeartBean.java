/*
 * Read-only heart record in which the rate and breath count are ints.
 */
package cn.jalvovio.lib.model;

/**
 * 心率数据
 */
public interface HeartBean extends DataBean {
    int getHeart_rate();

    int getBreath_times();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

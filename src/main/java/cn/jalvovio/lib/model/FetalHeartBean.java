/*
 * Read-only fetal heart record: an int rate, long measure and begin times, and a String date.
 */
package cn.jalvovio.lib.model;

/**
 * 胎心数据
 */
public interface FetalHeartBean extends DataBean {
    int getHeart_rate();

    long getMeasure_time();

    long getBegin_time();

    String getDate_time();

    String getData_source();

    String getDevice_sn();
}

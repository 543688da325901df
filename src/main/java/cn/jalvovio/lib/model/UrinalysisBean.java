/*
 * Read-only record with measure and begin times, a date string, a source and a serial.
 */
package cn.jalvovio.lib.model;

/**
 * 尿检数据
 */
public interface UrinalysisBean extends DataBean {
    long getMeasure_time();

    long getBegin_time();

    String getDate_time();

    String getData_source();

    String getDevice_sn();
}

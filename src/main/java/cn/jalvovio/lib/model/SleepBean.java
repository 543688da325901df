/*
 * Mostly read-only, but start_at and end_at have setters, so those two String times can be
 * replaced after the record exists. The durations are ints.
 */
package cn.jalvovio.lib.model;

/**
 * 睡眠数据：时长、有效时长（分钟）
 */
public interface SleepBean extends DataBean {
    String getDate_time();

    int getDuration();

    int getEffect_duration();

    int getDeep_time();

    int getLight_time();

    String getStart_at();

    void setStart_at(String start_at);

    String getEnd_at();

    void setEnd_at(String end_at);

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

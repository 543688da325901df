/*
 * Read-only glucose record: a float value, int level and part of day, and a long measure time.
 */
package cn.jalvovio.lib.model;

/**
 * 血糖数据
 */
public interface BloodGlucoseBean extends DataBean {
    float getGlucose_value();

    int getLevel();

    int getPart_of_day();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

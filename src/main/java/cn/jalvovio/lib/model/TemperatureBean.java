/*
 * Read-only record: a float temperature, an int level and a long measure time.
 */
package cn.jalvovio.lib.model;

/**
 * 体温数据
 */
public interface TemperatureBean extends DataBean {
    float getTemperature();

    int getLevel();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

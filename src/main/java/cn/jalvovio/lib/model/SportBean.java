/*
 * Read-only activity record: int steps, double distance and calories, and a long measure time.
 */
package cn.jalvovio.lib.model;

/**
 * 运动数据：步数、距离、卡路里
 */
public interface SportBean extends DataBean {
    int getSteps();

    long getMeasure_time();

    double getDistance();

    double getCalories();

    String getDate_time();

    String getData_source();

    String getDevice_sn();
}

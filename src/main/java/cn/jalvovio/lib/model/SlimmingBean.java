/*
 * Read-only body-composition record. Weight is a double, most other measures are floats, and fat
 * scale and operation type are ints.
 */
package cn.jalvovio.lib.model;

/**
 * 体重体脂数据
 */
public interface SlimmingBean extends DataBean {
    double getWeight();

    float getBmi();

    float getBone_mass();

    float getFat_ratio();

    int getFat_scale();

    float getMetabolism();

    float getMoisture();

    float getMuscle();

    int getOperationType();

    long getMeasure_time();

    String getData_source();

    String getDevice_sn();
}

/*
 * Holds one exercise record with steps, distance, calories, a long time, a date string and source.
 * BeanImpl carries it through a Parcel as one JSON string, and toString returns that string.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.SportBean;

/**
 * 运动数据：步数、距离、卡路里；字段名与接口返回的 JSON 一致
 */
public class SportBeanImpl extends BeanImpl implements SportBean {
    /**
     * The public static field Android reads to rebuild a SportBeanImpl by parsing the Parcel's
     * JSON.
     */
    public static final Creator<SportBeanImpl> CREATOR = creator(SportBeanImpl.class);

    private int steps;
    private long measure_time;
    /**
     * distance and calories are doubles and steps is an int; each is taken as given, and none is
     * derived from another.
     */
    private double distance;
    private double calories;
    /**
     * Text kept beside the long measure_time; the two are not checked against each other.
     */
    private String date_time;
    private String data_source;
    private String device_sn;

    @Override
    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    @Override
    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    @Override
    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    @Override
    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    @Override
    public String toString() {
        return toJson();
    }
}

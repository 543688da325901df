/*
 * Holds the latest weight summary: measurement time, weight in kilograms, BMI level and
 * bound-device count. Equality is value-based over all four fields, so two instances compare equal
 * exactly when every field matches.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class WeightHeadDBBean implements Serializable {

    /**
     * measure_time : 1496113320000
     * value : 48.8
     * level : 1
     * bind_count : 1
     */

    private long measure_time;//数据的测量时间，作排序依据
    private double value;//当前体重，单位kg
    private int level;//当前bmi值对应的等级
    private int bind_count;//已绑定设备的数量

    /**
     * Compares the weight with Double.compare, so two NaN values count as equal while 0.0 and -0.0
     * do not, which keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeightHeadDBBean)) return false;
        WeightHeadDBBean that = (WeightHeadDBBean) o;
        return getMeasure_time() == that.getMeasure_time() &&
                getLevel() == that.getLevel() &&
                Double.compare(that.getValue(), getValue()) == 0 &&
                getBind_count() == that.getBind_count();
    }

    public int getBind_count() {
        return bind_count;
    }

    public int getLevel() {
        return level;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public double getValue() {
        return value;
    }

    /**
     * Hashes the same four fields that equals compares, so equal beans always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMeasure_time(), getLevel(), getValue(), getBind_count());
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

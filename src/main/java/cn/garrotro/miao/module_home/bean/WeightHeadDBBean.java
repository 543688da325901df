/*
 * Maps one weight record for the header (measure_time, level, a double value and bind_count) with
 * value equality over all four fields.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * @描述: 对象与头布局对应的体重数据库对象对应
 */

public class WeightHeadDBBean implements Serializable {
    private long measure_time;
    private int level;
    /**
     * The only floating-point field, which is why equals compares it with Double.compare rather
     * than ==.
     */
    private double value;
    private int bind_count;

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getBind_count() {
        return bind_count;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching how
     * Double hashes inside Objects.hash, so equals and hashCode stay consistent.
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

    /**
     * Hashes the same four fields equals checks, so equal records always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMeasure_time(), getLevel(), getValue(), getBind_count());
    }
}

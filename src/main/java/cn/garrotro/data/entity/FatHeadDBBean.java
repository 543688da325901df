/*
 * Holds one measurement of a measure_time, a double value and a bind_count, compared and hashed by
 * value so that equal readings collapse in hash-based collections.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class FatHeadDBBean implements Serializable {
    private long measure_time;
    private double value;
    private int bind_count;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FatHeadDBBean)) return false;
        FatHeadDBBean that = (FatHeadDBBean) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Double hash used by Objects.hash, so equal objects always hash alike.
        return getMeasure_time() == that.getMeasure_time() && Double.compare(that.getValue(), getValue()) == 0 && getBind_count() == that.getBind_count();

    }

    @Override
    public int hashCode() {
        return Objects.hash(getMeasure_time(), getValue(), getBind_count());
    }

    public int getBind_count() {
        return bind_count;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public double getValue() {
        return value;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

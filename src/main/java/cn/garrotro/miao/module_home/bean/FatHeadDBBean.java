/*
 * Holds a long measure_time, a double value and an int bind_count, with value-based equals and
 * hashCode over all three.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class FatHeadDBBean implements Serializable{

    private long measure_time;
    private double value;
    private int bind_count;

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FatHeadDBBean)) return false;
        FatHeadDBBean that = (FatHeadDBBean) o;
        // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0,
        // matching how the boxed Double inside Objects.hash treats them; equal objects therefore
        // always hash alike.
        return getMeasure_time() == that.getMeasure_time() &&
                Double.compare(that.getValue(), getValue()) == 0 &&
                getBind_count() == that.getBind_count();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getMeasure_time(), getValue(), getBind_count());
    }
}

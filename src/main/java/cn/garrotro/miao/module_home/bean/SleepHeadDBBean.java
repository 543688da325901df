/*
 * Carries one sleep record for the home header (a long measure_time, an int value and a
 * bind_count) with value equality over all three fields.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * @描述: 首页头布局上的睡眠数据
 */

public class SleepHeadDBBean implements Serializable {
    private long measure_time;
    private int value;
    private int bind_count;

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getBind_count() {
        return bind_count;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    /**
     * Every field is primitive long or int, so == gives an exact comparison here; no
     * floating-point handling is needed, unlike a double field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SleepHeadDBBean)) return false;
        SleepHeadDBBean that = (SleepHeadDBBean) o;
        return getMeasure_time() == that.getMeasure_time() &&
                getValue() == that.getValue() &&
                getBind_count() == that.getBind_count();
    }

    /**
     * Uses the same three fields as equals, so equal beans always hash alike; Objects.hash boxes
     * them into a new array on each call.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMeasure_time(), getValue(), getBind_count());
    }
}

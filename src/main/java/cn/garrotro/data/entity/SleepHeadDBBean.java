/*
 * Holds a record of bind_count, measure_time and value, with value-based equals and hashCode so
 * records with identical fields count as duplicates in hash collections.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class SleepHeadDBBean implements Serializable{
    /**
     * bind_count : 2
     * measure_time : 1514339905
     * value : 60
     */
    private int bind_count;
    private long measure_time;
    private int value;

    public int getBind_count() {
        return bind_count;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getValue() {
        return value;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Compares all three fields directly. The check uses instanceof, so a subclass instance can
     * equal this one.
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
     * Hashes the same three fields as equals, so a HashSet keeps only one of several identical
     * records.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getMeasure_time(), getValue(), getBind_count());
    }
}

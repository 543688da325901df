/*
 * Keeps five reading fields in a mutable serializable object. The getters and setters only store
 * and return them, and equals and hashCode both read all five fields, so equal beans get equal
 * hashes.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class BGHeadBean implements Serializable {

    private long measure_time;
    private int level;
    private String value;
    private int bind_count;
    private int part_of_day;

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

    public int getBind_count() {
        return bind_count;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public void setPart_of_day(int part_of_day) {
        this.part_of_day = part_of_day;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BGHeadBean)) return false;
        BGHeadBean that = (BGHeadBean) o;
        // Primitives compare with ==. value compares with Objects.equals, so two beans whose value
        // is null still match.
        return getMeasure_time() == that.getMeasure_time() &&
               getLevel() == that.getLevel() &&
               getBind_count() == that.getBind_count() &&
               getPart_of_day() == that.getPart_of_day() &&
               Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals. Changing a bean while it is a key in a hash set or
        // map moves it to a different hash, so lookups no longer find it.
        return Objects.hash(getMeasure_time(), getLevel(), getValue(), getBind_count(), getPart_of_day());
    }
}

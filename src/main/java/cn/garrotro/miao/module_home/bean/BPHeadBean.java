/*
 * Keeps a reading's time, level, value and bind count, plus three monitor plan fields, in a
 * mutable serializable object. The accessors only store and return the fields, and equals and
 * hashCode both cover all seven.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

public class BPHeadBean implements Serializable {

    /**
     * These four fields share names and types with BGHeadBean, but the classes are unrelated. Each
     * equals tests its own type with instanceof, so a BGHeadBean never equals a BPHeadBean even
     * when the fields match.
     */
    private long measure_time;
    private int level;
    private String value;
    private int bind_count;
    /**
     * These three fields take the place of part_of_day in BGHeadBean. They are set independently,
     * and no setter checks one against another.
     */
    private String monitor_plan_name;
    private int monitor_plan_display;
    private int monitor_plan_status;

    public String getMonitor_plan_name() {
        return monitor_plan_name;
    }

    public void setMonitor_plan_name(String monitor_plan_name) {
        this.monitor_plan_name = monitor_plan_name;
    }

    public int getMonitor_plan_display() {
        return monitor_plan_display;
    }

    public void setMonitor_plan_display(int monitor_plan_display) {
        this.monitor_plan_display = monitor_plan_display;
    }

    public int getMonitor_plan_status() {
        return monitor_plan_status;
    }

    public void setMonitor_plan_status(int monitor_plan_status) {
        this.monitor_plan_status = monitor_plan_status;
    }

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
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
        if (!(o instanceof BPHeadBean)) return false;
        BPHeadBean that = (BPHeadBean) o;
        // The five primitives compare with ==. value and monitor_plan_name compare with
        // Objects.equals, which treats two nulls as equal.
        return getMeasure_time() == that.getMeasure_time() &&
               getLevel() == that.getLevel() &&
               getBind_count() == that.getBind_count() &&
               getMonitor_plan_status() == that.getMonitor_plan_status() &&
               getMonitor_plan_display() == that.getMonitor_plan_display() &&
               Objects.equals(getValue(), that.getValue()) &&
               Objects.equals(getMonitor_plan_name(), that.getMonitor_plan_name());
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans hash alike. Do not
        // change a bean while it is a key in a hash-based collection.
        return Objects.hash(getMeasure_time(), getLevel(), getValue(), getBind_count(), getMonitor_plan_status(), getMonitor_plan_name(), getMonitor_plan_display());
    }
}

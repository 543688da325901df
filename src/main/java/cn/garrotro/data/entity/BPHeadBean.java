/*
 * Holds seven values: measure_time, level, value, bind_count and three monitor_plan fields. They
 * are set through setters and read through getters. equals and hashCode use exactly these seven,
 * so equal instances always hash alike.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 血压主页上半页对象
 */
public class BPHeadBean implements Serializable{
    /**
     * A long here, so equals compares times numerically rather than as text.
     */
    private long measure_time;//最近测量时间
    private int level;//当前测量血压等级
    private String value;//当前测量血压值
    private int bind_count;
    private int monitor_plan_status;
    private String monitor_plan_name; //类型名称
    private int monitor_plan_display;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BPHeadBean)) return false;
        BPHeadBean that = (BPHeadBean) o;
        // Same short-circuit pattern as the other beans. value and monitor_plan_name go through
        // Objects.equals, so two nulls match.
        return !(getMeasure_time() != that.getMeasure_time() ||
                getLevel() != that.getLevel() ||
                getBind_count() != that.getBind_count() ||
                getMonitor_plan_status() != that.getMonitor_plan_status() ||
                getMonitor_plan_display() != that.getMonitor_plan_display() ||
                !Objects.equals(getValue(), that.getValue()) ||
                !Objects.equals(getMonitor_plan_name(), that.getMonitor_plan_name()));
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

    public int getMonitor_plan_display() {
        return monitor_plan_display;
    }

    public String getMonitor_plan_name() {
        return monitor_plan_name;
    }

    public int getMonitor_plan_status() {
        return monitor_plan_status;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {

        // The fields are listed in a different order than in equals. Order changes the resulting
        // number but not consistency, because only the set of fields must match.
        return Objects.hash(
                getMeasure_time(),
                getLevel(),
                getValue(),
                getBind_count(),
                getMonitor_plan_status(),
                getMonitor_plan_name(),
                getMonitor_plan_display()
        );
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    /**
     * Stored without range checks; any int is accepted.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setMonitor_plan_display(int monitor_plan_display) {
        this.monitor_plan_display = monitor_plan_display;
    }

    public void setMonitor_plan_name(String monitor_plan_name) {
        this.monitor_plan_name = monitor_plan_name;
    }

    public void setMonitor_plan_status(int monitor_plan_status) {
        this.monitor_plan_status = monitor_plan_status;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

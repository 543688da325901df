/*
 * Holds one sleep-history record as a plain mutable bean with a getter and setter for each field
 * and no logic of its own. It implements java.io.Serializable, so default Java serialization
 * writes every field declared here. Its timestamps are long and its measurements int or String,
 * whereas SleepHomeBean holds nearly all of these as strings.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 睡眠历史数据item实体类
 */
public class SleepHistoryItem implements Serializable {
    /**
     * Field names keep their underscores. Java serialization records fields by name, so renaming
     * one stops older serialized data from filling it.
     */
    private String device_sn;
    private int id;
    private String device_no;
    private String data_source;
    private String date_time;
    private int effect_duration;
    /**
     * start_at and end_at are long, so values beyond the int range fit. Both stay 0 until set, and
     * nothing here checks that end_at is not before start_at.
     */
    private long start_at;
    private long end_at;
    /**
     * light_sleep, wake_dream, duration and effect_duration are int and default to 0, so an unset
     * value cannot be told apart from a real zero.
     */
    private int  light_sleep;
    private int wake_dream;
    private int duration;
    private String quality;
    private String memo;

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEffect_duration() {
        return effect_duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLight_sleep() {
        return light_sleep;
    }

    public void setLight_sleep(int light_sleep) {
        this.light_sleep = light_sleep;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public int getWake_dream() {
        return wake_dream;
    }

    public void setWake_dream(int wake_dream) {
        this.wake_dream = wake_dream;
    }
}

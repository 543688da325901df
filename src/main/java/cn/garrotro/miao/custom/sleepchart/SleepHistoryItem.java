/*
 * Holds one sleep history record as a mutable bean: two device identifiers, a record id, total and
 * effective durations, wake-dream and light sleep durations, a quality string, a memo, a data
 * source, a date string, and start and end times as longs. Every member is a bare field behind a
 * getter and setter, with no derived values and no checks.
 */
package cn.garrotro.miao.custom.sleepchart;

/**
 * 睡眠历史数据
 */
public class SleepHistoryItem {

    /**
     * device_no and device_sn are two distinct string fields; neither is derived from the other.
     */
    private String device_no;
    /**
     * duration, effect_duration, wake_dream and light_sleep are independent ints, and nothing here
     * requires the stage values to add up to duration.
     */
    private int duration;
    private int effect_duration;
    private int id;
    private String quality;
    private String device_sn;
    private String memo;
    private String data_source;
    private String date_time;
    private int wake_dream;//清醒梦境时长
    private int light_sleep;//浅睡眠
    /**
     * start_at and end_at are longs with no check that end follows start. Their difference is
     * never computed here, so it need not match duration.
     */
    private long start_at;
    private long end_at;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public int getEffect_duration() {
        return effect_duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public int getLight_sleep() {
        return light_sleep;
    }

    public void setLight_sleep(int light_sleep) {
        this.light_sleep = light_sleep;
    }

    public int getWake_dream() {
        return wake_dream;
    }

    public void setWake_dream(int wake_dream) {
        this.wake_dream = wake_dream;
    }
}

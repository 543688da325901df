/*
 * Carries one sleep record for upload, with fifteen String fields covering the device, the time
 * span and several sleep measures, each behind a getter and a setter. Every value, including the
 * durations and counts, is kept as text. The class parses, trims and checks nothing, so any field
 * may be null or hold any string. It implements no interface, unlike the Serializable beans beside
 * it.
 */
package cn.garrotro.data.entity;

public class UploadSleepBean {
    /**
     * All fifteen fields share one declaration, so each starts as null. A field added here gets no
     * accessor unless one is written below.
     */
    private String bedtime_status,data_source,date_time,device_no,device_sn,dream_status,duration,effect_duration,end_at,fall_sleep,lihgt_sleep,somniloquy_monitor,start_at,turn_over_times,wake_dream;

    /**
     * Getters return the stored string unchanged and substitute no default for null.
     */
    public String getBedtime_status() {
        return bedtime_status;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getDream_status() {
        return dream_status;
    }

    public String getDuration() {
        return duration;
    }

    public String getEffect_duration() {
        return effect_duration;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getFall_sleep() {
        return fall_sleep;
    }

    /**
     * The field and both of its accessors use the spelling lihgt_sleep, so callers have to use
     * that exact name.
     */
    public String getLihgt_sleep() {
        return lihgt_sleep;
    }

    public String getSomniloquy_monitor() {
        return somniloquy_monitor;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getTurn_over_times() {
        return turn_over_times;
    }

    public String getWake_dream() {
        return wake_dream;
    }

    /**
     * Setters accept any string, including null or empty, and overwrite the previous value without
     * checks.
     */
    public void setBedtime_status(String bedtime_status) {
        this.bedtime_status = bedtime_status;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDream_status(String dream_status) {
        this.dream_status = dream_status;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEffect_duration(String effect_duration) {
        this.effect_duration = effect_duration;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setFall_sleep(String fall_sleep) {
        this.fall_sleep = fall_sleep;
    }

    public void setLihgt_sleep(String lihgt_sleep) {
        this.lihgt_sleep = lihgt_sleep;
    }

    public void setSomniloquy_monitor(String somniloquy_monitor) {
        this.somniloquy_monitor = somniloquy_monitor;
    }

    /**
     * start_at and end_at are independent strings; nothing here checks that the end comes after
     * the start.
     */
    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setTurn_over_times(String turn_over_times) {
        this.turn_over_times = turn_over_times;
    }

    /**
     * Last of the setters. Like the others, it keeps only the most recent value given.
     */
    public void setWake_dream(String wake_dream) {
        this.wake_dream = wake_dream;
    }
}

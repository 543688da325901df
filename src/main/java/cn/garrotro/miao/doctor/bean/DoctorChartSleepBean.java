/*
 * Holds one sleep record: start and end times as longs, a date string, and int total and effective
 * durations. It also has a quality string, and each field has a plain getter and setter.
 */
package cn.garrotro.miao.doctor.bean;

public class DoctorChartSleepBean {

    private int duration;
    private long end_at;
    /**
     * A String, unlike the long start_at and end_at. Nothing here checks that it agrees with them.
     */
    private String date_time;
    private int effect_duration;
    private long start_at;
    private String quality;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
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

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        // The two string fields print inside single quotes and the numbers do not. A string field
        // that was never set prints as 'null'.
        return "DoctorChartSleepBean{" +
                "duration=" + duration +
                ", end_at=" + end_at +
                ", date_time='" + date_time + '\'' +
                ", effect_duration=" + effect_duration +
                ", start_at=" + start_at +
                ", quality='" + quality + '\'' +
                '}';
    }
}

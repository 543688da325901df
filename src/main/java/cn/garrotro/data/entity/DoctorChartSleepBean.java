/*
 * Holds one sleep record for a chart: start and end as longs, two int durations, a date string and
 * a quality string. The bean derives nothing itself: duration is not computed from end_at minus
 * start_at, and effect_duration is not checked against duration.
 */
package cn.garrotro.data.entity;

public class DoctorChartSleepBean {
    private long end_at;
    private String date_time;
    private int effect_duration;
    private long start_at;
    private String quality;
    private int duration;

    public String getDate_time() {
        return date_time;
    }

    public int getDuration() {
        return duration;
    }

    public int getEffect_duration() {
        return effect_duration;
    }

    public long getEnd_at() {
        return end_at;
    }

    public String getQuality() {
        return quality;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    @Override
    public String toString() {
        // Puts duration first, unlike the field declarations, and wraps the two string fields in
        // single quotes, so a null date_time prints as 'null'.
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

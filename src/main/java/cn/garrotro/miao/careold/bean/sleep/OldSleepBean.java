/*
 * Holds one sleep record as a mutable bean: measurement time, total and effective durations as
 * ints, and three strings for a text field, quality and status. Each field has a plain getter and
 * setter.
 */
package cn.garrotro.miao.careold.bean.sleep;

public class OldSleepBean {

    private long measure_time;
    /**
     * duration and effect_duration are independent ints, and nothing here keeps the effective time
     * at or below the total.
     */
    private int duration;
    private int effect_duration;
    private String unscramble;
    private String quality;
    private String status;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getEffect_duration() {
        return effect_duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

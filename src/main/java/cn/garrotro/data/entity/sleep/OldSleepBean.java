/*
 * Holds one sleep record: a total duration and an effect duration as ints, a long measure time,
 * and quality, status and interpretation strings. The accessors only copy values in and out, with
 * no conversion or checks.
 */
package cn.garrotro.data.entity.sleep;

public  class  OldSleepBean {

    private int duration;
    /**
     * effect_duration is kept independently of duration; nothing here caps it at duration or
     * computes either value from the other.
     */
    private int effect_duration;
    private long measure_time;
    private String quality;
    private String status;
    private String unscramble;

    public int getDuration() {
        return duration;
    }

    public int getEffect_duration() {
        return effect_duration;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getQuality() {
        return quality;
    }

    public String getStatus() {
        return status;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }
}

/*
 * Holds one record from a sleep monitor. It covers start, end and date strings, total and
 * effective duration, the time and share of each of four sleep stages, and apnea counts. It also
 * has breath and heart averages, movement, plus steps, distance and calories. BeanImpl writes the
 * whole object into a Parcel as one JSON string and CREATOR parses it back; toString returns the
 * same JSON. Every value is stored as read, and no field is worked out from another.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.SleepProBean;

/**
 * 睡眠监测仪的数据：各睡眠阶段的时长和占比、呼吸暂停、心率；字段名与接口返回的 JSON 一致
 */
public class SleepBeanProImpl extends BeanImpl implements SleepProBean {
    /**
     * Android looks up this public static field by name when reading from a Parcel; creator gives
     * Gson this class so the result is a SleepBeanProImpl.
     */
    public static final Creator<SleepBeanProImpl> CREATOR = creator(SleepBeanProImpl.class);

    /**
     * These three are text kept as given; nothing parses them or checks that end_at follows
     * start_at.
     */
    private String date_time;
    private String start_at;
    private String end_at;
    private int duration;
    private int effect_duration;
    /**
     * Each stage has an int duration and a double percent, set separately. For example,
     * setDeep_duration(90) leaves deep_percent at its old value, so the pair can disagree unless
     * both setters are called.
     */
    private int deep_duration;
    /**
     * A double, so a fractional share such as 23.5 is kept exactly as parsed; nothing here checks
     * that the four stage percents add up to a total.
     */
    private double deep_percent;
    private int moderate_duration;
    private double moderate_percent;
    private int light_duration;
    private double light_percent;
    private int awake_duration;
    private double awake_percent;
    /**
     * The apnea count and apnea duration are independent ints; an absent JSON key leaves either at
     * 0.
     */
    private int apnea_times;
    private int apnea_duration;
    /**
     * The averages arrive already computed; this class does no averaging of its own.
     */
    private int avg_breath;
    private int avg_heart_rate;
    private int breath_times;
    private int movement_times;
    /**
     * steps, distance and calories mirror the fields of SportBeanImpl, with steps as an int and
     * distance and calories as doubles.
     */
    private int steps;
    private double distance;
    private double calories;
    /**
     * Text fields like this one stay null when their key is missing from the parsed JSON.
     */
    private String data_source;
    private String device_sn;

    @Override
    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    @Override
    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    @Override
    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getEffect_duration() {
        return effect_duration;
    }

    public void setEffect_duration(int effect_duration) {
        this.effect_duration = effect_duration;
    }

    @Override
    public int getDeep_duration() {
        return deep_duration;
    }

    public void setDeep_duration(int deep_duration) {
        this.deep_duration = deep_duration;
    }

    @Override
    public double getDeep_percent() {
        return deep_percent;
    }

    public void setDeep_percent(double deep_percent) {
        this.deep_percent = deep_percent;
    }

    @Override
    public int getModerate_duration() {
        return moderate_duration;
    }

    public void setModerate_duration(int moderate_duration) {
        this.moderate_duration = moderate_duration;
    }

    @Override
    public double getModerate_percent() {
        return moderate_percent;
    }

    public void setModerate_percent(double moderate_percent) {
        this.moderate_percent = moderate_percent;
    }

    @Override
    public int getLight_duration() {
        return light_duration;
    }

    public void setLight_duration(int light_duration) {
        this.light_duration = light_duration;
    }

    @Override
    public double getLight_percent() {
        return light_percent;
    }

    public void setLight_percent(double light_percent) {
        this.light_percent = light_percent;
    }

    @Override
    public int getAwake_duration() {
        return awake_duration;
    }

    public void setAwake_duration(int awake_duration) {
        this.awake_duration = awake_duration;
    }

    @Override
    public double getAwake_percent() {
        return awake_percent;
    }

    public void setAwake_percent(double awake_percent) {
        this.awake_percent = awake_percent;
    }

    @Override
    public int getApnea_times() {
        return apnea_times;
    }

    public void setApnea_times(int apnea_times) {
        this.apnea_times = apnea_times;
    }

    @Override
    public int getApnea_duration() {
        return apnea_duration;
    }

    public void setApnea_duration(int apnea_duration) {
        this.apnea_duration = apnea_duration;
    }

    @Override
    public int getAvg_breath() {
        return avg_breath;
    }

    public void setAvg_breath(int avg_breath) {
        this.avg_breath = avg_breath;
    }

    @Override
    public int getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    @Override
    public int getBreath_times() {
        return breath_times;
    }

    public void setBreath_times(int breath_times) {
        this.breath_times = breath_times;
    }

    @Override
    public int getMovement_times() {
        return movement_times;
    }

    public void setMovement_times(int movement_times) {
        this.movement_times = movement_times;
    }

    @Override
    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    @Override
    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    @Override
    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    /**
     * Returns the JSON that BeanImpl builds from all the fields above, the same text that is
     * written into the Parcel.
     */
    @Override
    public String toString() {
        return toJson();
    }
}

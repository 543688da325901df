/*
 * Carries the sleep home-screen data as a mutable bean that moves between Android components
 * through a Parcel. writeToParcel writes three numeric fields followed by 23 String fields in
 * declaration order. The protected Parcel constructor reads them back with the same types in the
 * same order, and CREATOR is how the platform reaches that constructor. The stream has no count or
 * version header, so those two methods must always be changed together.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 睡眠页首页的data
 */
public class SleepHomeBean implements Parcelable {
    /**
     * id and appid go through writeInt/readInt and profile_id through writeLong/readLong. Changing
     * any of these types on only one side shifts every later read to the wrong bytes.
     */
    private int id;
    private long profile_id;
    private int appid;
    private String device_sn;
    private String device_no;
    private String date_time;
    /**
     * Times and durations are Strings here, so callers must parse them before doing arithmetic.
     * Any String field that was never set holds null.
     */
    private String start_at;
    private String end_at;
    private String effect_duration;
    private String duration;
    private String midday_rest;
    /**
     * quality, bedtime_status, dream_status and noise start with fixed non-null initial values. A
     * bean made with the no-argument constructor returns those values from its getters until they
     * are set. All other String fields start as null.
     */
    private String quality = "-1";
    private String data_source;
    private String suggest;
    private String fall_sleep;
    private String light_sleep;
    private String wake_dream;
    private String bedtime_status = "";
    private String dream_status = "";
    private String turn_over_times;
    private String noise = "0";
    private String somniloquy_monitor;
    private String snore_analysis;
    private String noise_monitor;
    private String sleep_trends;
    private String tips;

    /**
     * The constructor is written out because declaring the Parcel constructor removes the implicit
     * no-argument one. It leaves every field at its initializer value.
     */
    public SleepHomeBean(){

    }

    public int getAppid() {
        return appid;
    }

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

    public int getId() {
        return id;
    }

    public String getLight_sleep() {
        return light_sleep;
    }

    public String getMidday_rest() {
        return midday_rest;
    }

    public String getNoise() {
        return noise;
    }

    public String getNoise_monitor() {
        return noise_monitor;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public String getQuality() {
        return quality;
    }

    public String getSleep_trends() {
        return sleep_trends;
    }

    public String getSnore_analysis() {
        return snore_analysis;
    }

    public String getSomniloquy_monitor() {
        return somniloquy_monitor;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getTips() {
        return tips;
    }

    public String getTurn_over_times() {
        return turn_over_times;
    }

    public String getWake_dream() {
        return wake_dream;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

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

    public void setId(int id) {
        this.id = id;
    }

    public void setLight_sleep(String light_sleep) {
        this.light_sleep = light_sleep;
    }

    public void setMidday_rest(String midday_rest) {
        this.midday_rest = midday_rest;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public void setNoise_monitor(String noise_monitor) {
        this.noise_monitor = noise_monitor;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSleep_trends(String sleep_trends) {
        this.sleep_trends = sleep_trends;
    }

    public void setSnore_analysis(String snore_analysis) {
        this.snore_analysis = snore_analysis;
    }

    public void setSomniloquy_monitor(String somniloquy_monitor) {
        this.somniloquy_monitor = somniloquy_monitor;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTurn_over_times(String turn_over_times) {
        this.turn_over_times = turn_over_times;
    }

    public void setWake_dream(String wake_dream) {
        this.wake_dream = wake_dream;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so an unset String
        // field survives the round trip as null. The flags argument is not used.
        dest.writeInt(this.id);
        dest.writeLong(this.profile_id);
        dest.writeInt(this.appid);
        dest.writeString(this.device_sn);
        dest.writeString(this.device_no);
        dest.writeString(this.date_time);
        dest.writeString(this.start_at);
        dest.writeString(this.end_at);
        dest.writeString(this.effect_duration);
        dest.writeString(this.duration);
        dest.writeString(this.midday_rest);
        dest.writeString(this.quality);
        dest.writeString(this.data_source);
        dest.writeString(this.suggest);
        dest.writeString(this.fall_sleep);
        dest.writeString(this.light_sleep);
        dest.writeString(this.wake_dream);
        dest.writeString(this.bedtime_status);
        dest.writeString(this.dream_status);
        dest.writeString(this.turn_over_times);
        dest.writeString(this.noise);
        dest.writeString(this.somniloquy_monitor);
        dest.writeString(this.snore_analysis);
        dest.writeString(this.noise_monitor);
        dest.writeString(this.sleep_trends);
        dest.writeString(this.tips);
    }

    /**
     * The constructor reads values with the same types and in the same order as writeToParcel. The
     * values read replace the field initializers. For example, a quality written as null comes
     * back as null, not as the initial "-1".
     */
    protected SleepHomeBean(Parcel in) {
        this.id = in.readInt();
        this.profile_id = in.readLong();
        this.appid = in.readInt();
        this.device_sn = in.readString();
        this.device_no = in.readString();
        this.date_time = in.readString();
        this.start_at = in.readString();
        this.end_at = in.readString();
        this.effect_duration = in.readString();
        this.duration = in.readString();
        this.midday_rest = in.readString();
        this.quality = in.readString();
        this.data_source = in.readString();
        this.suggest = in.readString();
        this.fall_sleep = in.readString();
        this.light_sleep = in.readString();
        this.wake_dream = in.readString();
        this.bedtime_status = in.readString();
        this.dream_status = in.readString();
        this.turn_over_times = in.readString();
        // noise is read at position 21 of 26. Inserting a new field before it on only one side
        // would make noise pick up somniloquy_monitor's value.
        this.noise = in.readString();
        this.somniloquy_monitor = in.readString();
        this.snore_analysis = in.readString();
        this.noise_monitor = in.readString();
        this.sleep_trends = in.readString();
        this.tips = in.readString();
    }

    /**
     * The platform finds this field by the name CREATOR, so it must stay public, static and keep
     * that name. createFromParcel delegates to the protected constructor. newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Creator<SleepHomeBean> CREATOR = new Creator<SleepHomeBean>() {
        @Override
        public SleepHomeBean createFromParcel(Parcel source) {
            return new SleepHomeBean(source);
        }

        @Override
        public SleepHomeBean[] newArray(int size) {
            return new SleepHomeBean[size];
        }
    };
}

/*
 * Holds one breathing exercise as plain mutable state: descriptive text, three phase durations
 * with a loop count, per-phase hint strings, image and music names, plus a download progress value
 * and an in-progress flag. Every field is private and is read and written only through its
 * matching getter and setter, with no validation and no derived values. The class implements
 * Serializable, so whole instances can be written out with standard Java serialization.
 */
package cn.garrotro.miao.pressure.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then no longer deserialize.
 */
public class BreathBean implements Serializable {
    private int id;

    private String title;

    private String short_desc;

    private String practice_method;

    /**
     * The three phase durations and loop_count are independent ints that default to 0; nothing
     * here checks that they are positive or combines them into a total.
     */
    private int inhale_time;

    private int holding_time;

    private int exhale_time;

    private int loop_count;

    private String inhale_hint;

    private String holding_hint;

    private String exhale_hint;

    private String back_img;

    private String cover_img;

    private String back_music;

    /**
     * Starts at 0 and changes only through setProgress, which stores any int unchecked, including
     * negatives.
     */
    private int progress = 0;

    /**
     * Defaults to false; the getter is isDowning() and the setter is setDowning(), so the accessor
     * names differ from the field name.
     */
    private boolean isDowning;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public String getHolding_hint() {
        return holding_hint;
    }

    public void setHolding_hint(String holding_hint) {
        this.holding_hint = holding_hint;
    }

    public String getBack_music() {
        return back_music;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    public int getHolding_time() {
        return holding_time;
    }

    public void setHolding_time(int holding_time) {
        this.holding_time = holding_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExhale_hint() {
        return exhale_hint;
    }

    public void setExhale_hint(String exhale_hint) {
        this.exhale_hint = exhale_hint;
    }

    public String getInhale_hint() {
        return inhale_hint;
    }

    public void setInhale_hint(String inhale_hint) {
        this.inhale_hint = inhale_hint;
    }

    public int getInhale_time() {
        return inhale_time;
    }

    public void setInhale_time(int inhale_time) {
        this.inhale_time = inhale_time;
    }

    public int getLoop_count() {
        return loop_count;
    }

    public void setLoop_count(int loop_count) {
        this.loop_count = loop_count;
    }

    public int getExhale_time() {
        return exhale_time;
    }

    public void setExhale_time(int exhale_time) {
        this.exhale_time = exhale_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getPractice_method() {
        return practice_method;
    }

    public void setPractice_method(String practice_method) {
        this.practice_method = practice_method;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
}

/*
 * Describes one breathing exercise: its title, texts, inhale, holding and exhale durations, a loop
 * count, hint texts, and image and music references. It also carries two fields for local
 * progress: progress and the isDowning flag. The class implements Serializable and none of its
 * fields is transient. Serializing an instance therefore writes the current progress and isDowning
 * values along with the exercise data. Every accessor is a plain get or set.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class BreathBean implements Serializable {

    private int id;
    private String title;
    private String short_desc;
    /**
     * The three phase durations and loop_count are plain ints. Nothing here defines their unit or
     * rejects zero or negative values.
     */
    private int inhale_time;
    private int holding_time;
    private int exhale_time;
    private int loop_count;
    private String inhale_hint;
    private String holding_hint;
    private String exhale_hint;
    /**
     * These image and music fields are plain strings. Nothing in this class loads or checks what
     * they point to.
     */
    private String cover_img;
    private String back_img;
    private String back_music;
    private String practice_method;
    /**
     * Starts at 0 for a newly built instance. Nothing here bounds its range, so any int can be
     * set.
     */
    private int progress = 0;
    /**
     * A boolean named isDowning gets the accessors isDowning and setDowning. Code that builds
     * accessor names from the field name would look for different methods.
     */
    private boolean isDowning;

    public String getBack_img() {
        return back_img;
    }

    public String getBack_music() {
        return back_music;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getExhale_hint() {
        return exhale_hint;
    }

    public int getExhale_time() {
        return exhale_time;
    }

    public String getHolding_hint() {
        return holding_hint;
    }

    public int getHolding_time() {
        return holding_time;
    }

    public int getId() {
        return id;
    }

    public String getInhale_hint() {
        return inhale_hint;
    }

    public int getInhale_time() {
        return inhale_time;
    }

    public int getLoop_count() {
        return loop_count;
    }

    public String getPractice_method() {
        return practice_method;
    }

    public int getProgress() {
        return progress;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * The parameter is named downing, so the plain assignment to isDowning needs no this
     * qualifier.
     */
    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public void setExhale_hint(String exhale_hint) {
        this.exhale_hint = exhale_hint;
    }

    public void setExhale_time(int exhale_time) {
        this.exhale_time = exhale_time;
    }

    public void setHolding_hint(String holding_hint) {
        this.holding_hint = holding_hint;
    }

    public void setHolding_time(int holding_time) {
        this.holding_time = holding_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInhale_hint(String inhale_hint) {
        this.inhale_hint = inhale_hint;
    }

    public void setInhale_time(int inhale_time) {
        this.inhale_time = inhale_time;
    }

    public void setLoop_count(int loop_count) {
        this.loop_count = loop_count;
    }

    public void setPractice_method(String practice_method) {
        this.practice_method = practice_method;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Carries the data for one course: text fields, several image, music and file address strings, and
 * a linked NatureGroup. It also holds ints named inhale, holding and exhale time, each with a
 * matching hint string, plus a loop count. It is a mutable holder; nothing here checks or derives
 * a value, so every number is used exactly as set. equals and hashCode use all twenty-one fields,
 * the NatureGroup included, so two courses are equal only when every field matches.
 */
package cn.garrotro.miao.module_home.bean;

import cn.garrotro.miao.pressure.bean.NatureGroup;

import java.io.Serializable;
import java.util.Objects;

/**
 * 正念解压课程
 */
public class MindDepressBean implements Serializable {

    private String author;
    private String description;
    private String little_img_url;
    private int id;
    /**
     * back_img_url and back_img are separate fields with no link between them; setting one leaves
     * the other untouched, and equals compares each on its own.
     */
    private String back_img_url;
    private String title;
    /**
     * cover_img_url and cover_img are likewise independent of each other.
     */
    private String cover_img_url;
    private String short_desc;
    private String practice_method;
    /**
     * The three time fields are plain ints with no unit or range check here; zero or negative
     * values are stored as given.
     */
    private int inhale_time;
    private int holding_time;
    private int exhale_time;
    private String inhale_hint;
    private String holding_hint;
    private String exhale_hint;
    /**
     * Not checked either; 0 or a negative count is simply kept.
     */
    private int loop_count;
    private String back_img;
    private String cover_img;
    private String back_music;
    /**
     * Part of this object's equality and hash, so whether two courses with different group
     * instances match is decided by NatureGroup's own equals and hashCode.
     */
    private NatureGroup natureGroup;

    private String file_url;//音频播放的网址

    public NatureGroup getNatureGroup() {
        return natureGroup;
    }

    public void setNatureGroup(NatureGroup natureGroup) {
        this.natureGroup = natureGroup;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLittle_img_url() {
        return little_img_url;
    }

    public void setLittle_img_url(String little_img_url) {
        this.little_img_url = little_img_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBack_img_url() {
        return back_img_url;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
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

    public int getInhale_time() {
        return inhale_time;
    }

    public void setInhale_time(int inhale_time) {
        this.inhale_time = inhale_time;
    }

    public int getHolding_time() {
        return holding_time;
    }

    public void setHolding_time(int holding_time) {
        this.holding_time = holding_time;
    }

    public int getExhale_time() {
        return exhale_time;
    }

    public void setExhale_time(int exhale_time) {
        this.exhale_time = exhale_time;
    }

    public String getInhale_hint() {
        return inhale_hint;
    }

    public void setInhale_hint(String inhale_hint) {
        this.inhale_hint = inhale_hint;
    }

    public String getHolding_hint() {
        return holding_hint;
    }

    public void setHolding_hint(String holding_hint) {
        this.holding_hint = holding_hint;
    }

    public String getExhale_hint() {
        return exhale_hint;
    }

    public void setExhale_hint(String exhale_hint) {
        this.exhale_hint = exhale_hint;
    }

    public int getLoop_count() {
        return loop_count;
    }

    public void setLoop_count(int loop_count) {
        this.loop_count = loop_count;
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

    public String getBack_music() {
        return back_music;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MindDepressBean)) return false;
        MindDepressBean that = (MindDepressBean) o;
        // The five int fields are compared first, then the sixteen reference fields through
        // Objects.equals, which treats two nulls as equal.
        return getId() == that.getId() &&
                getInhale_time() == that.getInhale_time() &&
                getHolding_time() == that.getHolding_time() &&
                getExhale_time() == that.getExhale_time() &&
                getLoop_count() == that.getLoop_count() &&
                Objects.equals(getNatureGroup(), that.getNatureGroup()) &&
                Objects.equals(getFile_url(), that.getFile_url()) &&
                Objects.equals(getAuthor(), that.getAuthor()) &&
                Objects.equals(getDescription(), that.getDescription()) &&
                Objects.equals(getLittle_img_url(), that.getLittle_img_url()) &&
                Objects.equals(getBack_img_url(), that.getBack_img_url()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getCover_img_url(), that.getCover_img_url()) &&
                Objects.equals(getShort_desc(), that.getShort_desc()) &&
                Objects.equals(getPractice_method(), that.getPractice_method()) &&
                Objects.equals(getInhale_hint(), that.getInhale_hint()) &&
                Objects.equals(getHolding_hint(), that.getHolding_hint()) &&
                Objects.equals(getExhale_hint(), that.getExhale_hint()) &&
                Objects.equals(getBack_img(), that.getBack_img()) &&
                Objects.equals(getCover_img(), that.getCover_img()) &&
                Objects.equals(getBack_music(), that.getBack_music());
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty-one fields equals compares; a field added to the class has to go
        // into both methods, or equal courses could hash differently and break set and map
        // lookups.
        return Objects.hash(getNatureGroup(), getFile_url(), getAuthor(), getDescription(), getLittle_img_url(), getId(), getBack_img_url(), getTitle(), getCover_img_url(), getShort_desc(), getPractice_method(), getInhale_time(), getHolding_time(), getExhale_time(), getInhale_hint(), getHolding_hint(), getExhale_hint(), getLoop_count(), getBack_img(), getCover_img(), getBack_music());
    }
}

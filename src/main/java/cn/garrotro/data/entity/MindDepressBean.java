/*
 * Describes one item by strings for author, title, descriptions, image paths, back_music and a
 * file_url, a NatureGroup, and inhale, holding and exhale times with a hint for each plus a
 * loop_count. Equality is by value across all 21 fields, and hashCode hashes the same 21, so equal
 * beans act as equal keys in hash sets and maps. It is Serializable, which also requires any
 * NatureGroup it holds to be serializable.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class MindDepressBean implements Serializable {
    /**
     * Compared with Objects.equals and hashed through Objects.hash, so whole-bean equality and
     * hashing depend on NatureGroup's own equals and hashCode, and those two must agree with each
     * other.
     */
    private NatureGroup natureGroup;
    private String file_url;
    private String author;
    private String description;
    private String little_img_url;
    private int id;
    private String back_img_url;
    private String title;
    private String cover_img_url;
    private String short_desc;
    private String practice_method;
    /**
     * The three phase durations are plain ints with no unit fixed here and no check against zero
     * or negative values.
     */
    private int inhale_time;
    private int holding_time;
    private int exhale_time;
    private String inhale_hint;
    private String holding_hint;
    private String exhale_hint;
    /**
     * Stored as given; nothing here limits it, and 0 is accepted.
     */
    private int loop_count;
    private String back_img;
    private String cover_img;
    private String back_music;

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
        // The same reference is equal at once; anything that is not a MindDepressBean, including
        // null, is unequal, since instanceof is false for null.
        if (this == o) return true;
        if (!(o instanceof MindDepressBean)) return false;
        MindDepressBean bean = (MindDepressBean) o;
        // The negated OR is true only when no field differs. The five int fields are compared
        // first, so a differing id returns false before any string is examined. Objects.equals
        // treats two nulls as equal and a null against a value as unequal, so a bean with a null
        // title matches only another with a null title.
        return !(getId() != bean.getId() ||
                getInhale_time() != bean.getInhale_time() ||
                getHolding_time() != bean.getHolding_time() ||
                getExhale_time() != bean.getExhale_time() ||
                getLoop_count() != bean.getLoop_count() ||
                !Objects.equals(getNatureGroup(), bean.getNatureGroup()) ||
                !Objects.equals(getFile_url(), bean.getFile_url()) ||
                !Objects.equals(getAuthor(), bean.getAuthor()) ||
                !Objects.equals(getDescription(), bean.getDescription()) ||
                !Objects.equals(getLittle_img_url(), bean.getLittle_img_url()) ||
                !Objects.equals(getBack_img_url(), bean.getBack_img_url()) ||
                !Objects.equals(getTitle(), bean.getTitle()) ||
                !Objects.equals(getCover_img_url(), bean.getCover_img_url()) ||
                !Objects.equals(getShort_desc(), bean.getShort_desc()) ||
                !Objects.equals(getPractice_method(), bean.getPractice_method()) ||
                !Objects.equals(getInhale_hint(), bean.getInhale_hint()) ||
                !Objects.equals(getHolding_hint(), bean.getHolding_hint()) ||
                !Objects.equals(getExhale_hint(), bean.getExhale_hint()) ||
                !Objects.equals(getBack_img(), bean.getBack_img()) ||
                !Objects.equals(getCover_img(), bean.getCover_img()) ||
                !Objects.equals(getBack_music(), bean.getBack_music()));
    }

    @Override
    public int hashCode() {
        // Hashes the same 21 fields that equals compares, so equal beans give equal hashes. Null
        // fields count as 0 inside Objects.hash. A field changed after the bean is put in a
        // HashSet or HashMap leaves it under the old hash, where lookups miss it.
        return Objects.hash(getNatureGroup(), getFile_url(), getAuthor(), getDescription(), getLittle_img_url(), getId(), getBack_img_url(), getTitle(), getCover_img_url(), getShort_desc(), getPractice_method(), getInhale_time(), getHolding_time(), getExhale_time(), getInhale_hint(), getHolding_hint(), getExhale_hint(), getLoop_count(), getBack_img(), getCover_img(), getBack_music());
    }
}

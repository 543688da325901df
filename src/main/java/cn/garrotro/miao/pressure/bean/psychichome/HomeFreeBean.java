/*
 * Serves as one home-page entry that combines two groups of fields. One group holds breathing
 * timings, hints, music and image names; the other holds a file URL, an author, a description,
 * image URLs and a NatureGroup. Every field is independent and is filled and read only through its
 * getter and setter. None is derived from another, none is required, and nothing marks which group
 * is populated. Unlike BreathBean and NatureGroup, this class is not Serializable, even though it
 * can hold a NatureGroup.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

import cn.garrotro.miao.pressure.bean.NatureGroup;

/**
 * 首页实体 4A减压  音频减压
 */

public class HomeFreeBean {
    /**
     * Defaults to 0 when unset, so this class alone cannot tell an id of 0 apart from a missing
     * id.
     */
    private int id;
    private String title;//	显示的标题	String
    private String cover_img_url; //	首页的小图片的url	String
    private String short_desc;//	一句话概要  String
    private String practice_method;//提高方法
    /**
     * The three timings and loop_count default to 0 and accept any int; no check keeps them
     * positive or relates them to each other.
     */
    private int inhale_time;//吸气时间（单位：秒） Integer
    private int holding_time;//屏息时间（单位：秒） Integer
    private int exhale_time;//呼气时间（单位：秒） Integer
    private int loop_count;//循环次数/组       Integer
    private String inhale_hint;// 吸气时的提示文字     String
    private String holding_hint;//屏息时的提示文字    String
    private String exhale_hint;//呼气时的提示文字    String
    private String back_music;//背景音乐
    /**
     * back_img and cover_img hold names, while back_img_url and cover_img_url hold URLs; each pair
     * is set separately and never synchronised.
     */
    private String back_img;//背景图片的名称
    private String cover_img;//封面的图片名称
    /**
     * 音频字段
     */
    private String file_url;//音频的url
    private String author;
    /**
     * Stored by reference, so later changes to the NatureGroup, such as through its updateFileUrl,
     * show through getNatureGroup(). Setting file_url above never calls that method, so the two
     * URLs can differ.
     */
    private NatureGroup natureGroup;
    private String back_img_url;
    /**
     * A third image URL alongside cover_img_url and back_img_url; no code here chooses between
     * them.
     */
    private String little_img_url;
    private String description;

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
}

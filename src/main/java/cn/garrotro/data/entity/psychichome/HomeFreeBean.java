/*
 * Holds one self-relaxation exercise as a flat set of private fields, each read and written
 * through its own getter and setter, with no checks and no derived values. Timing is kept as three
 * int durations for inhale, holding and exhale, each paired with a String hint, plus a loop_count.
 * Media is kept as String URLs, with separate plain and _url variants for the back and cover
 * images. The one object-typed field links to NatureGroup from another package.
 */
package cn.garrotro.data.entity.psychichome;

import cn.garrotro.data.entity.NatureGroup;

/**
 * 主页--自己放松实体类
 */

public class HomeFreeBean {

    /**author 作者
     * back_img 背景图片 url
     * back_img_url 背景图片 url视网膜
     * back_music 背景音乐 url
     * cover_img 封面图片 url
     * cover_img_url 封面图片 url视网膜
     * description 放松方式说明
     * exhale_hint 呼气引导词
     * exhale_time 呼气时长
     * file_url  文件url
     * holding_hint 屏息引导词
     * holding_time 屏息时长
     * id id
     * inhale_hint 吸气引导词
     * inhale_time 吸气时长
     * little_img_url 小图 url
     * loop_count 循环次数
     * natureGroup 性格
     * practice_method 练习方法
     * short_desc 描述
     * title 标题
     */

    private String author;
    /**
     * back_img and back_img_url are independent fields: setting one never updates the other, so
     * each one a caller needs must be filled separately.
     */
    private String back_img;
    private String back_img_url;
    private String back_music;
    private String cover_img;
    private String cover_img_url;
    private String description;
    private String exhale_hint;
    /**
     * exhale_time, holding_time and inhale_time carry no unit in this class and default to 0;
     * nothing here requires them to be positive.
     */
    private int exhale_time;
    private String file_url;
    private String holding_hint;
    private int holding_time;
    /**
     * id defaults to 0 before setId runs, so this class alone cannot tell a 0 id from an unset
     * one.
     */
    private int id;
    private String inhale_hint;
    private int inhale_time;
    private String little_img_url;
    /**
     * loop_count defaults to 0 and is stored as given; this class derives no total from it and the
     * three durations.
     */
    private int loop_count;
    /**
     * NatureGroup comes from cn.garrotro.data.entity; this field stays null until setNatureGroup is
     * called.
     */
    private NatureGroup natureGroup;
    private String practice_method;
    private String short_desc;
    private String title;
    /**
     * Accessors begin right after the fields; each getter returns its field and each setter
     * overwrites it, so the last call wins.
     */
    public String getAuthor() {
        return author;
    }

    public String getBack_img() {
        return back_img;
    }

    public String getBack_img_url() {
        return back_img_url;
    }

    public String getBack_music() {
        return back_music;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public String getDescription() {
        return description;
    }

    public String getExhale_hint() {
        return exhale_hint;
    }

    public int getExhale_time() {
        return exhale_time;
    }

    public String getFile_url() {
        return file_url;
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

    public String getLittle_img_url() {
        return little_img_url;
    }

    public int getLoop_count() {
        return loop_count;
    }

    /**
     * Returns the stored NatureGroup reference itself, not a copy.
     */
    public NatureGroup getNatureGroup() {
        return natureGroup;
    }

    public String getPractice_method() {
        return practice_method;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExhale_hint(String exhale_hint) {
        this.exhale_hint = exhale_hint;
    }

    public void setExhale_time(int exhale_time) {
        this.exhale_time = exhale_time;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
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

    public void setLittle_img_url(String little_img_url) {
        this.little_img_url = little_img_url;
    }

    public void setLoop_count(int loop_count) {
        this.loop_count = loop_count;
    }

    /**
     * Stores the reference as given, so passing null clears the link.
     */
    public void setNatureGroup(NatureGroup natureGroup) {
        this.natureGroup = natureGroup;
    }

    public void setPractice_method(String practice_method) {
        this.practice_method = practice_method;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

/*
 * Holds one relaxation item: title, short description, practice method, background music and image
 * names, and an int position, all as plain get/set fields. It shares several field names with
 * BreathBean but carries no breathing timings, and unlike BreathBean it is not Serializable.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

/**
 * 放松压力  压力减轻
 */

public class FreeLosePressBean {
    private String practice_method;
    /**
     * An int that defaults to 0 when unset; nothing here ties it to a list index or checks its
     * range.
     */
    private int position;
    private String short_desc;//简短的项目描述
    private String title;//项目的名称
    private String back_music;//背景音乐
    private String back_img;//背景的图片路径

    public String getPractice_method() {
        return practice_method;
    }

    public void setPractice_method(String practice_method) {
        this.practice_method = practice_method;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBack_music() {
        return back_music;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }
}

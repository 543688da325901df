/*
 * Holds one relaxation-practice entry as six private fields with matching getters and setters;
 * five of its snake_case fields also appear in HomeFreeBean, but position does not.
 */
package cn.garrotro.data.entity.psychichome;

public class FreeLosePressBean {
    private String back_img;
    private String back_music;
    /**
     * position is the only int field here, so it reads 0 until setPosition runs, and the setter
     * takes any value, including a negative one.
     */
    private int position;
    private String practice_method;
    private String short_desc;
    private String title;

    public String getBack_img() {
        return back_img;
    }

    public String getBack_music() {
        return back_music;
    }

    public int getPosition() {
        return position;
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

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setBack_music(String back_music) {
        this.back_music = back_music;
    }

    public void setPosition(int position) {
        this.position = position;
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

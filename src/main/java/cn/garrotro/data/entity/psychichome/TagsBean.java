/*
 * Holds one tag with an id, a name and a picture, plus two int fields, isPicked and weigth, all
 * read and written through plain accessors.
 */
package cn.garrotro.data.entity.psychichome;

/**
 * 标签实体类
 */

public class TagsBean {

    /**
     * isPicked is an int rather than a boolean, so it defaults to 0 and the setter accepts any
     * value.
     */
    private int isPicked;
    private String picture;
    private int tagId;
    private String tagName;
    private int weigth;

    public int getIsPicked() {
        return isPicked;
    }

    public String getPicture() {
        return picture;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getWeigth() {
        return weigth;
    }

    public void setIsPicked(int isPicked) {
        this.isPicked = isPicked;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setWeigth(int weigth) {
        this.weigth = weigth;
    }
}

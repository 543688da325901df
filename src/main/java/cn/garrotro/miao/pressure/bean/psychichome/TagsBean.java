/*
 * Describes one tag by id, name, picture, a picked value and a weight, with plain accessors only.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

/**
 * 音乐界面的标签
 */
public class TagsBean {

    private int tagId;
    /**
     * An int rather than a boolean, so any value is accepted; nothing here defines which numbers
     * mean picked.
     */
    private int isPicked;
    private String tagName;
    private String picture;
    /**
     * Defaults to 0 and is not used for ordering anywhere in this class.
     */
    private int weigth;//权重信息


    public int getWeigth() {
        return weigth;
    }

    public void setWeigth(int weigth) {
        this.weigth = weigth;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getIsPicked() {
        return isPicked;
    }

    public void setIsPicked(int isPicked) {
        this.isPicked = isPicked;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

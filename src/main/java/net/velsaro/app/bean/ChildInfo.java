/*
 * Holds one child's details as a plain mutable value object: each setter stores its argument
 * unchanged, with no checks, and each getter returns the stored value.
 */
package net.velsaro.app.bean;

/**
 * A child in the child-care pages: id, name, sex, birth date, height (cm), weight (kg) and head
 * image.
 */
public class ChildInfo {

    /**
     * Unset ints read as 0 and unset text as the empty string, since no constructor fills them.
     */
    private int childId;
    private String childName = "";
    private int childSex;
    private String birth = "";
    private int height;
    private int weight;
    private String headImage = "";

    public int getChildId() {
        return childId;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getChildSex() {
        return childSex;
    }

    public void setChildSex(int childSex) {
        this.childSex = childSex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * Reads the same field as getHeadImage under a second name, so both getters always agree.
     */
    public String getHeadImg() {
        return headImage;
    }

    /**
     * Delegates to setHeadImage, so a value written under either name is read back under both.
     */
    public void setHeadImg(String headImage) {
        setHeadImage(headImage);
    }
}

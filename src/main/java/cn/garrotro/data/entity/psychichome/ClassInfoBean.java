/*
 * Holds one course record as plain mutable state: six private fields, each with a getter that
 * returns it unchanged and a setter that stores the given value without any check.
 */
package cn.garrotro.data.entity.psychichome;

/**
 * 课程实体类
 */

public class ClassInfoBean {

    private String curriculumTitle;
    private String detailUrl;
    private String detailsPicture;
    /**
     * id and studyNums are ints, so they read 0 until their setters run, while totalHours is kept
     * as a String rather than a number.
     */
    private int id;
    private int studyNums;
    private String totalHours;

    public String getCurriculumTitle() {
        return curriculumTitle;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDetailsPicture() {
        return detailsPicture;
    }

    public int getId() {
        return id;
    }

    public int getStudyNums() {
        return studyNums;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setCurriculumTitle(String curriculumTitle) {
        this.curriculumTitle = curriculumTitle;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDetailsPicture(String detailsPicture) {
        this.detailsPicture = detailsPicture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStudyNums(int studyNums) {
        this.studyNums = studyNums;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }
}

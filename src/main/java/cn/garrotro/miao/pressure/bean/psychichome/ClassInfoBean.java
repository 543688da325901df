/*
 * Describes one course entry by id, title, follower count, picture, hour count and detail URL,
 * exposed only through getters and setters with no checks.
 */
package cn.garrotro.miao.pressure.bean.psychichome;

public class ClassInfoBean {
    private int id;//课程id
    private String curriculumTitle; //课程标题
    private int studyNums; //关注数
    private String detailsPicture;//课程图片
    /**
     * Kept as a String while studyNums is an int, so any arithmetic on the hour count needs
     * parsing first, and non-numeric text is accepted.
     */
    private String totalHours; //课时数
    /**
     * Stored exactly as set; nothing checks that it is a well-formed URL.
     */
    private String detailUrl;
    public String getCurriculumTitle() {
        return curriculumTitle;
    }

    public void setCurriculumTitle(String curriculumTitle) {
        this.curriculumTitle = curriculumTitle;
    }


    public int getStudyNums() {
        return studyNums;
    }

    public void setStudyNums(int studyNums) {
        this.studyNums = studyNums;
    }

    public String getDetailsPicture() {
        return detailsPicture;
    }

    public void setDetailsPicture(String detailsPicture) {
        this.detailsPicture = detailsPicture;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}

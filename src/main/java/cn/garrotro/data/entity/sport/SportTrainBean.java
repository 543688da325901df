/*
 * Holds the description of one training course: string fields such as actions, courseCrowd,
 * courseImage, sportLevel and trainingType, an int duration, and long create and update times. It
 * is a Serializable bean with one plain getter and setter per field, so the whole object can be
 * written through Java serialization and read back with the same values.
 */
package cn.garrotro.data.entity.sport;

import java.io.Serializable;

public class SportTrainBean implements Serializable {
    /**
     * actions is a single string; any structure inside it is not parsed or checked here.
     */
    private String actions;

    private String courseCrowd;

    private String courseImage;

    private String courseSize;

    /**
     * createTime and updateTime are separate longs with no ordering check, so updateTime may be
     * set earlier than createTime.
     */
    private long createTime;

    private String description;

    /**
     * duration is an int with no unit applied here; it is returned exactly as set, 0 if never set.
     */
    private int duration;

    private String fatBurning;

    /**
     * sportLevel and sportLevelName are stored separately; setting one never updates the other, so
     * callers must keep them consistent.
     */
    private String sportLevel;

    private String sportLevelName;

    private String sportName;

    private String summaryDescription;

    /**
     * trainingType is a free string, not an enum, so any value, including null, is accepted.
     */
    private String trainingType;

    private long updateTime;

    public String getActions() {
        return actions;
    }

    public String getCourseCrowd() {
        return courseCrowd;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getFatBurning() {
        return fatBurning;
    }

    public String getSportLevel() {
        return sportLevel;
    }

    public String getSportLevelName() {
        return sportLevelName;
    }

    public String getSportName() {
        return sportName;
    }

    public String getSummaryDescription() {
        return summaryDescription;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setCourseCrowd(String courseCrowd) {
        this.courseCrowd = courseCrowd;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseSize(String courseSize) {
        this.courseSize = courseSize;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFatBurning(String fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setSportLevel(String sportLevel) {
        this.sportLevel = sportLevel;
    }

    public void setSportLevelName(String sportLevelName) {
        this.sportLevelName = sportLevelName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setSummaryDescription(String summaryDescription) {
        this.summaryDescription = summaryDescription;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Holds one question record as a mutable Serializable bean with fourteen private fields, each read
 * by a getter and written by a setter that store and return the value with no check or conversion.
 * There is no shared state or call order: number fields read 0 and strings null until their setter
 * runs, and toString prints every field in declaration order.
 */
package cn.garrotro.domain.model.today;

import java.io.Serializable;

/**
 * 先看一看entity
 */
public class FirstLookEntity implements Serializable {

    private int completeStatus;
    /**
     * createTime and updateTime are plain long values that nothing in this class fills, compares
     * or converts, so the caller decides their unit and keeps it consistent.
     */
    private long createTime;
    /**
     * dataJson is an opaque string here: it is never parsed or validated, and toString prints it
     * whole, nested quotes included.
     */
    private String dataJson;
    private int id;
    /**
     * middleProfileId and profileId are separate ints with no link between them, so setting one
     * leaves the other at its old value, 0 by default.
     */
    private int middleProfileId;
    private int profileId;
    private String questionCode;
    private int questionId;
    private String questionName;
    private String questionUrl;
    private String remark;
    private long thirdId;
    private long updateTime;
    private String updateUser;

    /**
     * The raw int is returned as stored, since no setter limits completeStatus to a set of values.
     */
    public int getCompleteStatus() {
        return completeStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDataJson() {
        return dataJson;
    }

    public int getId() {
        return id;
    }

    public int getMiddleProfileId() {
        return middleProfileId;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getRemark() {
        return remark;
    }

    public long getThirdId() {
        return thirdId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMiddleProfileId(int middleProfileId) {
        this.middleProfileId = middleProfileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * thirdId is the only identifier held as a long; the int identifiers id, profileId and
     * questionId only reach 2147483647.
     */
    public void setThirdId(long thirdId) {
        this.thirdId = thirdId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes whether or not they are set, so an unset
        // questionName prints as questionName='null', the same text the four-letter string "null"
        // would give.
        return "FirstLookEntity{" +
                "completeStatus=" + completeStatus +
                ", createTime=" + createTime +
                ", dataJson='" + dataJson + '\'' +
                ", id=" + id +
                ", middleProfileId=" + middleProfileId +
                ", profileId=" + profileId +
                ", questionCode='" + questionCode + '\'' +
                ", questionId=" + questionId +
                ", questionName='" + questionName + '\'' +
                ", questionUrl='" + questionUrl + '\'' +
                ", remark='" + remark + '\'' +
                ", thirdId=" + thirdId +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}

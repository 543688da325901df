/*
 * Flat, mutable record of twenty-four fields, each with a plain getter and setter and no
 * validation, plus a toString that prints every field. It has no equals or hashCode, so instances
 * compare by identity, and it is not Serializable. Values go in through the setters and come back
 * out of the getters unchanged, and no field is derived from another.
 */
package cn.garrotro.data.entity;

public class ConfigVOListEntity {

private int appId;
/**
 * assessmentNum, virtualAssessmentNum and totalAssessmentNum are stored separately; nothing here
 * computes the total from the other two, so they agree only if the values sent agree.
 */
private int assessmentNum;
private String backgroundColor;
private int categoryId;
/**
 * chargeFlag and payPrice are independent ints; a record can hold any payPrice with any
 * chargeFlag, because nothing here links them.
 */
private int chargeFlag;
/**
 * createTime and updateTime are longs whose unit this class does not fix, while questionTime is
 * held as a String.
 */
private long createTime;
/**
 * Kept as raw text and never parsed here, so bad content only shows up in whatever code reads it
 * later.
 */
private String dataJson;
private String description;
private int id;
private String listImageUrl;
private int payPrice;
private String questionContent;
private String questionName;
private int questionNumber;
private String questionOriginalName;
private int questionStatus;
private String questionTime;
private String questionUrl;
private String remark;
/**
 * A long, unlike the int id and appId, so values above Integer.MAX_VALUE fit here but not in those
 * fields.
 */
private long thirdId;
private int totalAssessmentNum;
private long updateTime;
private String updateUser;
private int virtualAssessmentNum;

public int getAppId() {
    return appId;
}

public int getAssessmentNum() {
    return assessmentNum;
}

public String getBackgroundColor() {
    return backgroundColor;
}

public int getCategoryId() {
    return categoryId;
}

public int getChargeFlag() {
    return chargeFlag;
}

public long getCreateTime() {
    return createTime;
}

public String getDataJson() {
    return dataJson;
}

public String getDescription() {
    return description;
}

public int getId() {
    return id;
}

public String getListImageUrl() {
    return listImageUrl;
}

public int getPayPrice() {
    return payPrice;
}

public String getQuestionContent() {
    return questionContent;
}

public String getQuestionName() {
    return questionName;
}

public int getQuestionNumber() {
    return questionNumber;
}

public String getQuestionOriginalName() {
    return questionOriginalName;
}

public int getQuestionStatus() {
    return questionStatus;
}

public String getQuestionTime() {
    return questionTime;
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

public int getTotalAssessmentNum() {
    return totalAssessmentNum;
}

public long getUpdateTime() {
    return updateTime;
}

public String getUpdateUser() {
    return updateUser;
}

public int getVirtualAssessmentNum() {
    return virtualAssessmentNum;
}

public void setAppId(int appId) {
    this.appId = appId;
}

public void setAssessmentNum(int assessmentNum) {
    this.assessmentNum = assessmentNum;
}

public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
}

public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
}

public void setChargeFlag(int chargeFlag) {
    this.chargeFlag = chargeFlag;
}

public void setCreateTime(long createTime) {
    this.createTime = createTime;
}

public void setDataJson(String dataJson) {
    this.dataJson = dataJson;
}

public void setDescription(String description) {
    this.description = description;
}

public void setId(int id) {
    this.id = id;
}

public void setListImageUrl(String listImageUrl) {
    this.listImageUrl = listImageUrl;
}

public void setPayPrice(int payPrice) {
    this.payPrice = payPrice;
}

public void setQuestionContent(String questionContent) {
    this.questionContent = questionContent;
}

public void setQuestionName(String questionName) {
    this.questionName = questionName;
}

public void setQuestionNumber(int questionNumber) {
    this.questionNumber = questionNumber;
}

public void setQuestionOriginalName(String questionOriginalName) {
    this.questionOriginalName = questionOriginalName;
}

public void setQuestionStatus(int questionStatus) {
    this.questionStatus = questionStatus;
}

public void setQuestionTime(String questionTime) {
    this.questionTime = questionTime;
}

public void setQuestionUrl(String questionUrl) {
    this.questionUrl = questionUrl;
}

public void setRemark(String remark) {
    this.remark = remark;
}

public void setThirdId(long thirdId) {
    this.thirdId = thirdId;
}

public void setTotalAssessmentNum(int totalAssessmentNum) {
    this.totalAssessmentNum = totalAssessmentNum;
}

public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
}

public void setUpdateUser(String updateUser) {
    this.updateUser = updateUser;
}

public void setVirtualAssessmentNum(int virtualAssessmentNum) {
    this.virtualAssessmentNum = virtualAssessmentNum;
}

@Override
public String toString() {
    // Strings are wrapped in single quotes except questionTime, which is printed bare;
    // totalAssessmentNum is printed last although it is declared before updateTime.
    return "ConfigVOListEntity{" +
           "appId=" + appId +
           ", assessmentNum=" + assessmentNum +
           ", backgroundColor='" + backgroundColor + '\'' +
           ", categoryId=" + categoryId +
           ", chargeFlag=" + chargeFlag +
           ", createTime=" + createTime +
           ", dataJson='" + dataJson + '\'' +
           ", description='" + description + '\'' +
           ", id=" + id +
           ", listImageUrl='" + listImageUrl + '\'' +
           ", payPrice=" + payPrice +
           ", questionContent='" + questionContent + '\'' +
           ", questionName='" + questionName + '\'' +
           ", questionNumber=" + questionNumber +
           ", questionOriginalName='" + questionOriginalName + '\'' +
           ", questionStatus=" + questionStatus +
           ", questionTime=" + questionTime +
           ", questionUrl='" + questionUrl + '\'' +
           ", remark='" + remark + '\'' +
           ", thirdId=" + thirdId +
           ", updateTime=" + updateTime +
           ", updateUser='" + updateUser + '\'' +
           ", virtualAssessmentNum=" + virtualAssessmentNum +
           ", totalAssessmentNum=" + totalAssessmentNum +
           '}';
}
}

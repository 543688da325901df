/*
 * Holds one task entry as plain mutable fields behind getters and setters, with a toString that
 * prints every field. Only groupName starts with a non-default value; every other field starts at
 * 0 or null. Nothing is checked or derived, so callers that set flags such as completeFlag,
 * showFlag or jobStatus must keep them consistent themselves.
 */
package cn.garrotro.data.entity.mbank;

public class TaskItem {

    //跳转链接
    private String jumpUrl;
    //任务完成的图片
    private int taskFinishImg;

    //任务未完成的图片
    private int taskNormalImg;
    //任务已失效的图片
    private int taskOutImg;
    //是否显示描述
    private int showTitle;
    /**
     * isDouble is a String rather than a boolean, so any test on it is a string comparison, and it
     * is null until setIsDouble is called.
     */
    private String isDouble;//判断是否双倍任务
    private int healthValue;
    private int completeFlag;
    private String conditionDesc;
    private long createTime;
    /**
     * groupName starts as a fixed non-empty literal, so a TaskItem built without setGroupName
     * still reports a group name; setGroupName(null) replaces it with null.
     */
    private String groupName = "任务";
    private int groupType;
    private String jobCode;
    /**
     * jobId is an int here, while ReceiveItem stores a long jobId, so matching the two needs a
     * widening on this side or a narrowing cast on the other.
     */
    private int jobId;
    private String jobName;
    private int jobStatus;
    private String logoUrl;
    private int periodType;
    private String remark;
    /**
     * rewardCoin and healthValue are separate int amounts; neither is derived from rewardDesc,
     * which is free text stored as given.
     */
    private int rewardCoin;
    private String rewardDesc;
    private int showFlag;
    /**
     * sortNo is only stored; this class implements no Comparable and supplies no comparator, so
     * ordering by it is left to callers.
     */
    private int sortNo;
    /**
     * createTime and updateTime are longs with no ordering check between them.
     */
    private long updateTime;
    private String updateUser;

    public int getCompleteFlag() {
        return completeFlag;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getHealthValue() {
        return healthValue;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public String getJobCode() {
        return jobCode;
    }

    public int getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getPeriodType() {
        return periodType;
    }

    public String getRemark() {
        return remark;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public int getSortNo() {
        return sortNo;
    }

    public int getTaskFinishImg() {
        return taskFinishImg;
    }

    public int getTaskNormalImg() {
        return taskNormalImg;
    }

    public int getTaskOutImg() {
        return taskOutImg;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHealthValue(int healthValue) {
        this.healthValue = healthValue;
    }

    public void setIsDouble(String isDouble) {
        this.isDouble = isDouble;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setTaskFinishImg(int taskFinishImg) {
        this.taskFinishImg = taskFinishImg;
    }

    public void setTaskNormalImg(int taskNormalImg) {
        this.taskNormalImg = taskNormalImg;
    }

    public void setTaskOutImg(int taskOutImg) {
        this.taskOutImg = taskOutImg;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Builds the text by string concatenation in a fixed order that differs from the declaration
     * order, covering all 25 fields. String fields are wrapped in single quotes, and a null one
     * prints as 'null'. For example, with jobId 7 and jobName unset, the output contains ",
     * jobId=7, jobName='null'".
     */
    @Override
    public String toString() {
        return "TaskItem{" +
                "showTitle=" + showTitle +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", taskOutImg=" + taskOutImg +
                ", taskFinishImg=" + taskFinishImg +
                ", taskNormalImg=" + taskNormalImg +
                ", isDouble='" + isDouble + '\'' +
                ", healthValue=" + healthValue +
                ", completeFlag=" + completeFlag +
                ", conditionDesc='" + conditionDesc + '\'' +
                ", createTime=" + createTime +
                ", groupType=" + groupType +
                ", groupName='" + groupName + '\'' +
                ", jobCode='" + jobCode + '\'' +
                ", jobId=" + jobId +
                ", jobName='" + jobName + '\'' +
                ", jobStatus=" + jobStatus +
                ", logoUrl='" + logoUrl + '\'' +
                ", periodType=" + periodType +
                ", remark='" + remark + '\'' +
                ", rewardCoin=" + rewardCoin +
                ", rewardDesc='" + rewardDesc + '\'' +
                ", showFlag=" + showFlag +
                ", sortNo=" + sortNo +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}

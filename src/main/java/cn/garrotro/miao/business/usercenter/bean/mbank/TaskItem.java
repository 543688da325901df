/*
 * Holds one task's display and reward data as plain fields with paired getters and setters. No
 * method reads another field or checks a value, so every rule about the data lives in the code
 * that fills and reads it. Unset numbers stay 0, flags stay false and strings stay null.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

public class TaskItem {
    private String img;
    private String protocol;
    /**
     * isDouble is kept as text, not as a boolean, so callers must compare its string value rather
     * than test it directly.
     */
    private String isDouble;
    private int handRewardMoney;    //金币
    /**
     * The three reward amounts (hand, device and rewardMoney) are stored independently; nothing
     * here adds them up or keeps them consistent.
     */
    private int deviceRewardMoney;

    private int conditionType;//完成任务的'总'类型
    private int dataStatus; //有效状态
    private int groupId;    //任务组id
    private String jobCode; //任务代码
    private String name;
    /**
     * The period flag and todayCompleteFlag are separate values, and setting one never changes the
     * other, so a task can read as done today but not for its period, or the reverse.
     */
    private boolean periodCompleteFlag;//此任务当前周期内是否完成
    private int periodType; //任务到期方式
    private int rewardMoney;    //此任务的奖励
    private String remark;//备注
    private int sortNumber;//排序字段
    /**
     * showTitle is an int, not a boolean, so it accepts values other than 0 and 1; nothing here
     * limits it.
     */
    private int showTitle;//代表是否显示文案
    private String summary;

    private String jumpUrl;
    private boolean todayCompleteFlag;//此任务当天是否完成
    private int uploadRewardType;//奖励和上传数据相关类型
    /**
     * jobId is a long while groupId is an int, so code that copies a job id into an int field
     * would truncate large ids.
     */
    private long jobId; //任务id
    private int takeStatus; //领取状态

    /**
     * takeStatus has no fixed set of values here; any int is accepted.
     */
    public void setTakeStatus(int takeStatus) {
        this.takeStatus = takeStatus;
    }

    public int getTakeStatus() {

        return takeStatus;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public int getDeviceRewardMoney() {
        return deviceRewardMoney;
    }

    public void setDeviceRewardMoney(int deviceRewardMoney) {
        this.deviceRewardMoney = deviceRewardMoney;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getHandRewardMoney() {
        return handRewardMoney;
    }

    public void setHandRewardMoney(int handRewardMoney) {
        this.handRewardMoney = handRewardMoney;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPeriodCompleteFlag() {
        return periodCompleteFlag;
    }

    public void setPeriodCompleteFlag(boolean periodCompleteFlag) {
        this.periodCompleteFlag = periodCompleteFlag;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isTodayCompleteFlag() {
        return todayCompleteFlag;
    }

    public void setTodayCompleteFlag(boolean todayCompleteFlag) {
        this.todayCompleteFlag = todayCompleteFlag;
    }

    public int getUploadRewardType() {
        return uploadRewardType;
    }

    public void setUploadRewardType(int uploadRewardType) {
        this.uploadRewardType = uploadRewardType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public long getJobId() {
        return jobId;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    /**
     * The no-argument constructor is empty, so every field keeps its Java default until a setter
     * runs.
     */
    public TaskItem() {
    }

    /**
     * These image fields are ints, unlike the String img field above, and they are set and read
     * independently of it.
     */
    private int taskOutImg;
    private int taskFinishImg;

    public int getTaskOutImg() {
        return taskOutImg;
    }

    public void setTaskOutImg(int taskOutImg) {
        this.taskOutImg = taskOutImg;
    }

    public int getTaskFinishImg() {
        return taskFinishImg;
    }

    public void setTaskFinishImg(int taskFinishImg) {
        this.taskFinishImg = taskFinishImg;
    }

    /**
     * assessmentCode has no link to jobCode here; both are free text.
     */
    private String assessmentCode;

    public String getAssessmentCode() {
        return assessmentCode;
    }

    public void setAssessmentCode(String assessmentCode) {
        this.assessmentCode = assessmentCode;
    }

    private int taskNormalImg;

    public int getTaskNormalImg() {
        return taskNormalImg;
    }

    public void setTaskNormalImg(int taskNormalImg) {
        this.taskNormalImg = taskNormalImg;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(String isDouble) {
        this.isDouble = isDouble;
    }
}

/*
 * Holds one reward record as plain mutable fields, each reached only through its own getter and
 * setter. Nothing is validated, derived or shared between instances, so every value comes back
 * exactly as it was set. ReceiveMBean keeps a list of these records next to a separate total.
 */
package cn.garrotro.data.entity.mbank;

/**
 * Each field keeps its Java default until it is set: numbers are 0 and the three String fields,
 * grantStatisticDate, jobCode and jobName, are null. A record read before it is filled in
 * therefore reports rewardMoney 0 rather than a missing value.
 */
public class ReceiveItem {

    private long appid;
    private long assessmentCode;
    private int conditionType;
    private long createTime;
    /**
     * expiryTime, createTime, updateTime and takeDate are independent longs, and no setter checks
     * their order, so an item can hold an expiryTime earlier than its createTime.
     */
    private long expiryTime;
    /**
     * grantStatisticDate is a String, while the other date-like fields are longs; nothing here
     * converts between the two forms.
     */
    private String grantStatisticDate;
    private long id;
    private String jobCode;
    /**
     * jobId is a long here, but TaskItem stores its jobId as an int, so copying this value into a
     * TaskItem needs a narrowing cast.
     */
    private long jobId;
    private String jobName;
    private int periodType;
    private long profileId;
    /**
     * rewardMoney is an int, unlike the long id fields, and ReceiveMBean's totalMiaoMoney is also
     * an int.
     */
    private int rewardMoney;
    private long takeDate;
    private int takeStatus;
    private long updateTime;
    private int uploadRewardType;

    public long getAppid() {
        return appid;
    }

    public long getAssessmentCode() {
        return assessmentCode;
    }

    public int getConditionType() {
        return conditionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getGrantStatisticDate() {
        return grantStatisticDate;
    }

    public long getId() {
        return id;
    }

    public String getJobCode() {
        return jobCode;
    }

    public long getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public int getPeriodType() {
        return periodType;
    }

    public long getProfileId() {
        return profileId;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public long getTakeDate() {
        return takeDate;
    }

    public int getTakeStatus() {
        return takeStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUploadRewardType() {
        return uploadRewardType;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setAssessmentCode(long assessmentCode) {
        this.assessmentCode = assessmentCode;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setGrantStatisticDate(String grantStatisticDate) {
        this.grantStatisticDate = grantStatisticDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setTakeDate(long takeDate) {
        this.takeDate = takeDate;
    }

    public void setTakeStatus(int takeStatus) {
        this.takeStatus = takeStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadRewardType(int uploadRewardType) {
        this.uploadRewardType = uploadRewardType;
    }
}

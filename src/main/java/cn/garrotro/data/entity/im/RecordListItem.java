/*
 * Gson model of one chat record inside ChatListInfo.recordList. It holds the service period,
 * status and day number, the health manager id and IM account, the camp group, remarks, update
 * details and an embedded dataJson text. All 18 fields are bound by @SerializedName and exposed
 * through matching getter and setter pairs. Keys absent from the JSON leave 0 or null.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

public class RecordListItem {
    /**
     * serviceType : 服务方式
     * healthRemark : 健康管理师备注
     * updateUser : 更新人
     * remark : 会员备注
     * healthManagerId : 健管id
     * healthManagerImAccount : 健管的im账号
     * endDateTime : 服务结束时间
     * startDateTime : 服务开始时间
     * serviceStatus : 服务状态
     * id : 会话id
     * campGroupId : 群组id
     * campGroupImName : 群组的IM账号
     * openStatus : 下班模式
     */

    @SerializedName("serviceType")
    private int serviceType;
    @SerializedName("healthRemark")
    private String healthRemark;
    @SerializedName("updateUser")
    private String updateUser;
    @SerializedName("remark")
    private String remark;
    /**
     * updateTime, createTime, startDateTime and endDateTime are long, wide enough for 13-digit
     * values that would overflow an int.
     */
    @SerializedName("updateTime")
    private long updateTime;
    /**
     * healthManagerId is an int here, while ImConversationListInfo keeps the same key as a String.
     * A JSON string here parses only if its text is a whole number.
     */
    @SerializedName("healthManagerId")
    private int healthManagerId;
    @SerializedName("healthManagerImAccount")
    private String healthManagerImAccount;
    /**
     * Kept as a String that Gson does not look inside. The response must send it as a JSON string,
     * since an object under this key fails to parse, and callers decode its contents themselves.
     */
    @SerializedName("dataJson")
    private String dataJson;
    @SerializedName("endDateTime")
    private long endDateTime;
    @SerializedName("startDateTime")
    private long startDateTime;
    @SerializedName("createTime")
    private long createTime;
    /**
     * profileId and id are int here while ImConversationListInfo declares both as long, so values
     * above 2147483647 parse there but fail in this class.
     */
    @SerializedName("profileId")
    private int profileId;
    /**
     * This class defines no ordering, unlike ImConversationListInfo, so sorting records by
     * serviceStatus needs an explicit Comparator.
     */
    @SerializedName("serviceStatus")
    private int serviceStatus;
    @SerializedName("serviceDayNo")
    private int serviceDayNo;
    @SerializedName("id")
    private int id;
    @SerializedName("campGroupId")
    private long campGroupId;
    @SerializedName("campGroupImName")
    private String campGroupImName;
    /**
     * openStatus is an int with no range check; setOpenStatus stores whatever value it is given.
     */
    @SerializedName("openStatus")
    private int openStatus;

    public long getCampGroupId() {
        return campGroupId;
    }

    public String getCampGroupImName() {
        return campGroupImName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDataJson() {
        return dataJson;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public int getHealthManagerId() {
        return healthManagerId;
    }

    public String getHealthManagerImAccount() {
        return healthManagerImAccount;
    }

    public String getHealthRemark() {
        return healthRemark;
    }

    public int getId() {
        return id;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getRemark() {
        return remark;
    }

    public int getServiceDayNo() {
        return serviceDayNo;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getServiceType() {
        return serviceType;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCampGroupId(long campGroupId) {
        this.campGroupId = campGroupId;
    }

    public void setCampGroupImName(String campGroupImName) {
        this.campGroupImName = campGroupImName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setHealthManagerId(int healthManagerId) {
        this.healthManagerId = healthManagerId;
    }

    public void setHealthManagerImAccount(String healthManagerImAccount) {
        this.healthManagerImAccount = healthManagerImAccount;
    }

    public void setHealthRemark(String healthRemark) {
        this.healthRemark = healthRemark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceDayNo(int serviceDayNo) {
        this.serviceDayNo = serviceDayNo;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Concatenates all 18 fields in declaration order. ChatListInfo.toString reaches this method
     * for every record in its list.
     */
    @Override
    public String toString() {
        return "RecordListItem{" +
                "serviceType=" + serviceType +
                ", healthRemark='" + healthRemark + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", remark='" + remark + '\'' +
                ", updateTime=" + updateTime +
                ", healthManagerId=" + healthManagerId +
                ", healthManagerImAccount='" + healthManagerImAccount + '\'' +
                ", dataJson='" + dataJson + '\'' +
                ", endDateTime=" + endDateTime +
                ", startDateTime=" + startDateTime +
                ", createTime=" + createTime +
                ", profileId=" + profileId +
                ", serviceStatus=" + serviceStatus +
                ", serviceDayNo=" + serviceDayNo +
                ", id=" + id +
                ", campGroupId=" + campGroupId +
                ", campGroupImName='" + campGroupImName + '\'' +
                ", openStatus=" + openStatus +
                '}';
    }
}

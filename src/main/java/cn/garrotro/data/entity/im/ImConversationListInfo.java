/*
 * Gson model of one IM conversation list entry. It holds the chat's id, type, name and face URL,
 * the user and health manager IM accounts, the camp group, and a service period with status and
 * day counters. Serializable lets Java object streams write all its fields. Comparable lets a list
 * be sorted by serviceStatus alone through compareTo. JSON keys are bound with @SerializedName,
 * and absent keys leave 0 or null.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：IM会话列表数据模型
 */
public class ImConversationListInfo implements Serializable, Comparable<ImConversationListInfo>{

    /**
     * id : 10029
     * chatType : 1
     * name : 牙齿管理营
     * faceUrl : 牙齿管理营头像
     * introduction : 营群介绍
     * profileId : 12253
     * userImAccount : 手机号
     * healthManagerId : 10030
     * healthManagerImAccount : healthmanager_10030
     * mgrIdentityType : 3
     * campGroupId : 100010029
     * campGroupImName : group_111232
     * userGroupIdentityType : 3
     * serviceType : 1
     * startDateTime : 1505230650111
     * endDateTime : 1505310650111
     * serviceStatus : 1
     * totalServiceDay : 1
     * currentDay : 1
     * createTime : 1505230910543
     * msg : 执行中
     */

    @SerializedName("id")
    private long id;
    @SerializedName("chatType")
    private int chatType;
    @SerializedName("name")
    private String name;
    @SerializedName("faceUrl")
    private String faceUrl;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("profileId")
    private long profileId;
    @SerializedName("userImAccount")
    private String userImAccount;
    /**
     * Held as a String although the listed example is numeric. Gson reads a JSON number into a
     * String field as its text, so 10030 becomes "10030".
     */
    @SerializedName("healthManagerId")
    private String healthManagerId;
    @SerializedName("healthManagerImAccount")
    private String healthManagerImAccount;
    @SerializedName("mgrIdentityType")
    private int mgrIdentityType;
    /**
     * campGroupId is a long, so ids above the int limit of 2147483647 still parse.
     */
    @SerializedName("campGroupId")
    private long campGroupId;
    @SerializedName("campGroupImName")
    private String campGroupImName;
    @SerializedName("userGroupIdentityType")
    private int userGroupIdentityType;
    @SerializedName("serviceType")
    private int serviceType;
    /**
     * startDateTime, endDateTime and createTime are long because 13-digit values such as
     * 1505230650111 exceed the int maximum of 2147483647.
     */
    @SerializedName("startDateTime")
    private long startDateTime;
    @SerializedName("endDateTime")
    private long endDateTime;
    /**
     * serviceStatus is the only field compareTo reads, so entries that differ in every other field
     * still compare as equal when their status matches.
     */
    @SerializedName("serviceStatus")
    private int serviceStatus;
    /**
     * totalServiceDay and currentDay are independent ints; nothing here keeps currentDay within
     * totalServiceDay or above zero.
     */
    @SerializedName("totalServiceDay")
    private int totalServiceDay;
    @SerializedName("currentDay")
    private int currentDay;
    @SerializedName("createTime")
    private long createTime;
    /**
     * toString prints msg without surrounding quotes, unlike the other String fields, so an empty
     * message shows as nothing after "msg=".
     */
    @SerializedName("msg")
    private String msg;

    public long getCampGroupId() {
        return campGroupId;
    }

    public String getCampGroupImName() {
        return campGroupImName;
    }

    public int getChatType() {
        return chatType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getHealthManagerId() {
        return healthManagerId;
    }

    public String getHealthManagerImAccount() {
        return healthManagerImAccount;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMgrIdentityType() {
        return mgrIdentityType;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public long getProfileId() {
        return profileId;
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

    public int getTotalServiceDay() {
        return totalServiceDay;
    }

    public int getUserGroupIdentityType() {
        return userGroupIdentityType;
    }

    public String getUserImAccount() {
        return userImAccount;
    }

    public void setCampGroupId(long campGroupId) {
        this.campGroupId = campGroupId;
    }

    public void setCampGroupImName(String campGroupImName) {
        this.campGroupImName = campGroupImName;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setHealthManagerId(String healthManagerId) {
        this.healthManagerId = healthManagerId;
    }

    public void setHealthManagerImAccount(String healthManagerImAccount) {
        this.healthManagerImAccount = healthManagerImAccount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMgrIdentityType(int mgrIdentityType) {
        this.mgrIdentityType = mgrIdentityType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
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

    public void setTotalServiceDay(int totalServiceDay) {
        this.totalServiceDay = totalServiceDay;
    }

    public void setUserGroupIdentityType(int userGroupIdentityType) {
        this.userGroupIdentityType = userGroupIdentityType;
    }

    public void setUserImAccount(String userImAccount) {
        this.userImAccount = userImAccount;
    }

    /**
     * Concatenates all 21 fields in declaration order; null Strings print as the text null.
     */
    @Override
    public String toString() {
        return "ImHistoryConversationListInfo{" +
                "id=" + id +
                ", chatType=" + chatType +
                ", name='" + name + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", profileId=" + profileId +
                ", userImAccount='" + userImAccount + '\'' +
                ", healthManagerId='" + healthManagerId + '\'' +
                ", healthManagerImAccount='" + healthManagerImAccount + '\'' +
                ", mgrIdentityType=" + mgrIdentityType +
                ", campGroupId=" + campGroupId +
                ", campGroupImName='" + campGroupImName + '\'' +
                ", userGroupIdentityType=" + userGroupIdentityType +
                ", serviceType=" + serviceType +
                ", startDateTime=" + startDateTime +
                ", endDateTime=" + endDateTime +
                ", serviceStatus=" + serviceStatus +
                ", totalServiceDay=" + totalServiceDay +
                ", currentDay=" + currentDay +
                ", createTime=" + createTime +
                ", msg=" + msg +
                '}';
    }

    // Higher serviceStatus sorts first
    @Override
    public int compareTo(ImConversationListInfo another) {
        // Explicit branches instead of subtracting the two statuses keep the result to -1, 0 or 1
        // and cannot overflow for extreme int values. A null argument throws NullPointerException
        // on the field access.
        int i;
        // Equal statuses give 0. Collections.sort is a stable sort, so such entries keep their
        // existing relative order.
        if (this.serviceStatus == another.serviceStatus) {
            i = 0;
        } else if((this.serviceStatus) < another.serviceStatus){
            // This entry has the lower status. For example, 1 against 3 returns 1, placing this
            // entry after the other.
            i = 1;
        }else {
            // This entry has the higher status. For example, 3 against 1 returns -1, placing this
            // entry first.
            i = -1;
        }
        return i;
    }
}

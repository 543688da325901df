/*
 * Holds one course or tab configuration record with thirteen fields, each read and written through
 * its own getter and setter and all printed by toString. The numeric fields use boxed Integer and
 * Long, so a field that was never set stays null rather than 0. Assigning such a getter result to
 * an int or long unboxes it and throws NullPointerException. tabType is a String, so compare it
 * with equals against a String such as "1", not with ==.
 */
package cn.garrotro.domain.model.health;

import java.io.Serializable;

public class HighBloodCourseEntity implements Serializable {

    /**
     * banner :
     * configStatus : 0
     * courseId : 3
     * createTime : 1516265813000
     * id : 3
     * jumpImg : series/20180118/55e59d5acbdf48c385433f16f95898d1/5055_1516091513625.png
     * name : 百万医疗款全球广告录制
     * sortNo : 0
     * tabName : 健康商城
     * tabType : 1
     * updateTime : 1516265815000
     * updateUser :
     * courseUrl :
     */

    private String banner;
    /**
     * Boxed, so a missing status can be told apart from 0. Using == on two Integer objects
     * compares references, so use equals, or unbox after a null check.
     */
    private Integer configStatus;
    private Integer courseId;
    /**
     * Stored as a Long; null here means the time was never set, and unboxing it in arithmetic
     * throws NullPointerException.
     */
    private Long createTime;
    private Integer id;
    private String jumpImg;
    private String name;
    private Integer sortNo;
    private String tabName;
    /**
     * A String rather than a number, so a value such as 1 must be matched as the string "1".
     */
    private String tabType;
    private Long updateTime;
    private String updateUser;
    private String courseUrl;

    public String getBanner() {
        return banner;
    }

    public Integer getConfigStatus() {
        return configStatus;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getJumpImg() {
        return jumpImg;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when sortNo was never set, so sorting by it with a plain int comparison throws
     * on that null.
     */
    public Integer getSortNo() {
        return sortNo;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabType() {
        return tabType;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }


    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setConfigStatus(Integer configStatus) {
        this.configStatus = configStatus;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJumpImg(String jumpImg) {
        this.jumpImg = jumpImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    /**
     * Quotes the seven String fields and prints the six boxed numbers bare, so an unset number
     * appears as null without quotes.
     */
    @Override
    public String toString() {
        return "HighBloodCourseEntity{" +
                "banner='" + banner + '\'' +
                ", configStatus=" + configStatus +
                ", courseId=" + courseId +
                ", createTime=" + createTime +
                ", id=" + id +
                ", jumpImg='" + jumpImg + '\'' +
                ", name='" + name + '\'' +
                ", sortNo=" + sortNo +
                ", tabName='" + tabName + '\'' +
                ", tabType='" + tabType + '\'' +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                ", courseUrl='" + courseUrl + '\'' +
                '}';
    }
}

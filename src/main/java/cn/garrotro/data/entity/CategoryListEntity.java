/*
 * Holds one category record: ids, a name, a status code, colours, image addresses, a remark, a
 * default flag, create and update times, an update user, and a dataJson string. All values are
 * stored and returned unchanged. dataJson is kept as raw text and is never parsed in this class.
 * toString lists all thirteen fields in declaration order and quotes the string ones, which helps
 * when comparing a logged entity with its source data.
 */
package cn.garrotro.data.entity;

public class CategoryListEntity {

    private int appId;
    private String backgroundColor;
    private String categoryName;
    private int categoryStatus;
    /**
     * createTime and updateTime are longs stored as given. Their unit is not defined here.
     */
    private long createTime;
    /**
     * Raw JSON text kept as one String. Anything it contains must be parsed by the caller.
     */
    private String dataJson;
    private String headImageUrl;
    private int id;
    private String listImageUrl;
    private String remark;
    /**
     * An int flag with no defined values in this class. It is stored as given, like
     * categoryStatus.
     */
    private int sysDefaultFlag;
    private long updateTime;
    private String updateUser;

    public int getAppId() {
        return appId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryStatus() {
        return categoryStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getId() {
        return id;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getSysDefaultFlag() {
        return sysDefaultFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryStatus(int categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSysDefaultFlag(int sysDefaultFlag) {
        this.sysDefaultFlag = sysDefaultFlag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    @Override
    public String toString() {
        // Quotes every String field, so a null shows as 'null'. Ints and longs appear bare.
        return "CategoryListEntity{" +
                "appId=" + appId +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryStatus=" + categoryStatus +
                ", createTime=" + createTime +
                ", dataJson='" + dataJson + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", id=" + id +
                ", listImageUrl='" + listImageUrl + '\'' +
                ", remark='" + remark + '\'' +
                ", sysDefaultFlag=" + sysDefaultFlag +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}

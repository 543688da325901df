/*
 * Holds one row of a dictionary table. It carries dicCode, dicName and dicValue strings, a
 * typeCode, int id and parentId, a sortNumber, an iconUrl, a raw dataJson string, long createTime
 * and updateTime, and an updateUser. It offers plain getters and setters and a toString that
 * prints every field. Unlike the other entities it does not implement Serializable, so Java
 * serialization of it fails with NotSerializableException.
 */
package cn.garrotro.data.entity;

/**
 * 数据字典表对象
 */
public class SysDictListEntity {

    private long createTime;
    /**
     * dataJson is kept as raw text, and nothing here parses it, so callers must parse it and
     * handle malformed or null text themselves.
     */
    private String dataJson;
    private String dicCode;
    private String dicName;
    private String dicValue;
    private String iconUrl;
    /**
     * id and parentId are ints that default to 0, so a parentId that was never set reads the same
     * as an explicit 0.
     */
    private int id;
    private int parentId;
    private String remark;
    /**
     * sortNumber is only stored. The class defines no Comparable or Comparator, so any ordering by
     * it happens elsewhere.
     */
    private int sortNumber;
    private String typeCode;
    private long updateTime;
    private String updateUser;

    public long getCreateTime() {
        return createTime;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getDicCode() {
        return dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public String getDicValue() {
        return dicValue;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRemark() {
        return remark;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Builds the text by string concatenation and quotes each String field. A null String prints
     * as the word null inside the quotes, for example remark='null', so an absent value and the
     * literal text null look alike. dataJson is printed in full, however long it is.
     */
    @Override
    public String toString() {
        return "SysDictListEntity{" +
                "createTime=" + createTime +
                ", dataJson='" + dataJson + '\'' +
                ", dicCode='" + dicCode + '\'' +
                ", dicName='" + dicName + '\'' +
                ", dicValue='" + dicValue + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", id=" + id +
                ", parentId=" + parentId +
                ", remark='" + remark + '\'' +
                ", sortNumber=" + sortNumber +
                ", typeCode='" + typeCode + '\'' +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}

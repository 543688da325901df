/*
 * Describes one carousel entry as sixteen independent fields: id and ordering ints, image and jump
 * links, a reward group of mark, count and title, and four long time values. Every accessor reads
 * or writes a single field, and nothing relates one field to another, so any combination a caller
 * sets is kept as given.
 */
package cn.garrotro.data.entity.mbank;

public class CarouselBean {

    private int appid;
    private long createTime;
    private int id;
    private String imgUrl;
    /**
     * jumpStatus is an int code stored as received; nothing here checks it against jumpUrl, so a
     * caller that follows the link decides for itself what to do when jumpUrl is null or empty.
     */
    private int jumpStatus;
    private String jumpUrl;
    private int module;
    /**
     * The reward fields are separate values; setting rewardMoneyNum leaves rewardMoneyMark and
     * rewardMoneyTitle unchanged, and all three start at 0 or null.
     */
    private int rewardMoneyMark;
    private int rewardMoneyNum;
    private String rewardMoneyTitle;
    /**
     * sort is only stored; any ordering of several CarouselBean objects by it happens in the
     * caller, and this class defines no comparison of its own.
     */
    private int sort;
    private String title;
    private long updateTime;
    /**
     * validBeginTime and validEndTime default to 0 and are never compared here, so a bean whose
     * end precedes its begin is accepted; any check of the window belongs to the caller.
     */
    private long validBeginTime;
    private long validEndTime;
    /**
     * versionCode is an int held alongside appid, and nothing in this class compares it with
     * anything.
     */
    private int versionCode;

    public int getAppid() {
        return appid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getModule() {
        return module;
    }

    public int getRewardMoneyMark() {
        return rewardMoneyMark;
    }

    public int getRewardMoneyNum() {
        return rewardMoneyNum;
    }

    public String getRewardMoneyTitle() {
        return rewardMoneyTitle;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getValidBeginTime() {
        return validBeginTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setRewardMoneyMark(int rewardMoneyMark) {
        this.rewardMoneyMark = rewardMoneyMark;
    }

    public void setRewardMoneyNum(int rewardMoneyNum) {
        this.rewardMoneyNum = rewardMoneyNum;
    }

    public void setRewardMoneyTitle(String rewardMoneyTitle) {
        this.rewardMoneyTitle = rewardMoneyTitle;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setValidBeginTime(long validBeginTime) {
        this.validBeginTime = validBeginTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}

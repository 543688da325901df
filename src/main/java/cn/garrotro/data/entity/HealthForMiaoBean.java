/*
 * A Serializable record of one video entry. It holds the long id and the String videoId, a cover
 * image link and a video address, a title plus two share titles, a duration and a size, two long
 * timestamps and a creationTime string, and an int status. Every field is stored as given. Nothing
 * is converted or checked, and every value is a String or a primitive, so the object serializes
 * whole.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class HealthForMiaoBean implements Serializable{

    private String coverUrl;
    /**
     * createTime and updateTime are longs. creationTime is a separate String, and this class never
     * derives one from the others, so they can disagree.
     */
    private long createTime;
    private String creationTime;
    /**
     * Both duration and size are kept as Strings, not numbers, so callers must parse them before
     * doing any arithmetic.
     */
    private String duration;
    /**
     * The numeric id and the String videoId are separate fields with no link enforced between
     * them.
     */
    private long id;
    private String shareSecondTitle;
    private String shareTitle;
    private String size;
    private String title;
    private long updateTime;
    private String videoAddr;
    private String videoId;
    /**
     * Stored as a plain int code. No status values are defined here.
     */
    private int videoStatus;

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getShareSecondTitle() {
        return shareSecondTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoAddr() {
        return videoAddr;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShareSecondTitle(String shareSecondTitle) {
        this.shareSecondTitle = shareSecondTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoAddr(String videoAddr) {
        this.videoAddr = videoAddr;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}

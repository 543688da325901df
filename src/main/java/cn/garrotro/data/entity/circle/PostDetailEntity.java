/*
 * Carries one record as a mutable, serializable holder: an implicit no-argument constructor,
 * private fields, and a getter and setter per field, with no logic between them. A caller fills it
 * through the setters and reads it back through the getters. Nothing is derived, validated or kept
 * in sync, so each field holds exactly the last value written, or 0 or null if never written. Java
 * serialization writes every field, since none is transient.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;

/**
 * 贴子详情实体
 */
public class PostDetailEntity implements Serializable {

    private int id;
    /**
     * The field and its accessors getTitile and setTitile share one spelling, so JavaBeans
     * introspection exposes a property named titile. Renaming the field and only one accessor
     * would split it into two properties.
     */
    private String titile;
    private String content;
    /**
     * This field, like ifFabulous, isPopular and oneself, is a plain int, so any value is accepted
     * and stored. Whatever values a producer uses are neither checked nor mapped to a boolean
     * here.
     */
    private int ifCollect;
    private String displayPic;
    private int socialiseTypeId;
    private int socialiseId;
    /**
     * videos and pictures are each a single String rather than a list. The class does no splitting
     * or parsing, so a caller wanting separate entries must split the text itself.
     */
    private String videos;
    private String pictures;
    private int fabulous;
    private int replyNum;
    /**
     * createTime is a long, yet updateTime and popularEndTime are Strings. No conversion exists
     * between them here, so sorting or comparing these times needs per-field handling.
     */
    private long createTime;
    /**
     * profileId is a long here, while the reply and search beans in this package hold profileId as
     * an int. Copying this value into one of those needs a narrowing cast that wraps large values:
     * 2147483648L becomes -2147483648.
     */
    private long profileId;
    private String tag;
    private String  updateTime;
    private int seqencing;
    private int articleType;
    private int popularType;
    private String  popularEndTime;
    private int isPopular;
    private String socialiseName;
    private String socialisePicture;
    private String profileHeadpic;
    private String profileNickname;
    private int ifFabulous;
    private int articleStatus;
    private int oneself;
    private int difference;
    /**
     * showTime is stored apart from createTime; setting either leaves the other unchanged, so the
     * two can disagree.
     */
    private String showTime;
    private int followerRelational;

    /**
     * Getters return the stored value directly. A String field never set yields null, and an int
     * or long field never set yields 0, which cannot be told apart from an explicit 0.
     */
    public int getId() {
        return id;
    }

    public String getTitile() {
        return titile;
    }

    public String getContent() {
        return content;
    }

    public int getIfCollect() {
        return ifCollect;
    }

    public String getDisplayPic() {
        return displayPic;
    }

    public int getSocialiseTypeId() {
        return socialiseTypeId;
    }

    public int getSocialiseId() {
        return socialiseId;
    }

    public String getVideos() {
        return videos;
    }

    public String getPictures() {
        return pictures;
    }

    public int getFabulous() {
        return fabulous;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getTag() {
        return tag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getSeqencing() {
        return seqencing;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getPopularType() {
        return popularType;
    }

    public String getPopularEndTime() {
        return popularEndTime;
    }

    public int getIsPopular() {
        return isPopular;
    }

    public String getSocialiseName() {
        return socialiseName;
    }

    public String getSocialisePicture() {
        return socialisePicture;
    }

    public String getProfileHeadpic() {
        return profileHeadpic;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public int getIfFabulous() {
        return ifFabulous;
    }

    public int getArticleStatus() {
        return articleStatus;
    }

    public int getOneself() {
        return oneself;
    }

    public int getDifference() {
        return difference;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getFollowerRelational() {
        return followerRelational;
    }

    /**
     * Setters assign without checks, so null, negative or repeated values are stored as given and
     * the last call wins.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    public void setSocialiseTypeId(int socialiseTypeId) {
        this.socialiseTypeId = socialiseTypeId;
    }

    public void setSocialiseId(int socialiseId) {
        this.socialiseId = socialiseId;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSeqencing(int seqencing) {
        this.seqencing = seqencing;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setPopularType(int popularType) {
        this.popularType = popularType;
    }

    public void setPopularEndTime(String popularEndTime) {
        this.popularEndTime = popularEndTime;
    }

    public void setIsPopular(int isPopular) {
        this.isPopular = isPopular;
    }

    public void setSocialiseName(String socialiseName) {
        this.socialiseName = socialiseName;
    }

    public void setSocialisePicture(String socialisePicture) {
        this.socialisePicture = socialisePicture;
    }

    public void setProfileHeadpic(String profileHeadpic) {
        this.profileHeadpic = profileHeadpic;
    }

    public void setProfileNickname(String profileNickname) {
        this.profileNickname = profileNickname;
    }

    public void setIfFabulous(int ifFabulous) {
        this.ifFabulous = ifFabulous;
    }

    public void setArticleStatus(int articleStatus) {
        this.articleStatus = articleStatus;
    }

    public void setOneself(int oneself) {
        this.oneself = oneself;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setFollowerRelational(int followerRelational) {
        this.followerRelational = followerRelational;
    }
}

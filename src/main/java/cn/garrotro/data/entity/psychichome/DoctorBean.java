/*
 * Holds one counsellor entry: a set of scalar fields plus a list of TagsBean, each exposed through
 * a plain getter and setter pair with no validation or copying.
 */
package cn.garrotro.data.entity.psychichome;

import java.util.List;

/**
 * 推荐-专家实体类
 */

public class DoctorBean {
/**
 * answerCount 回答数
 * avatar 头像
 * detailUrl 详情url
 * licenseName  咨询师-执照名称
 * mid 咨询师id
 * nickname 昵称
 * tags 标签
 */

    private int answerCount;
    private String avatar;
    private String detailUrl;
    private String licenseName;
    private int mid;
    private String nickname;

    public int getAnswerCount() {
        return answerCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public int getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same List reference that setTags stored, so changes a caller makes to it show up
     * here too; it is null until setTags is called.
     */
    public List<TagsBean> getTags() {

        return tags;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Declared after the accessors; Java lets a field be used anywhere in its class, so this
     * position changes nothing.
     */
    private List<TagsBean> tags;


}

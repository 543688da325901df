/*
 * Groups two independent search results in one serializable holder: a list of
 * SocialiseProfilesListBean rows and a list of SocialisesListBean rows, each row type being a
 * static nested bean with plain getters and setters. The two lists are set and read separately,
 * and nothing ties their lengths or contents together. Either list is null until its setter runs.
 * No member computes, sorts or validates anything, so rows come back in exactly the order and with
 * exactly the values they were stored with.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索圈子和用户实体
 */
public class SearchUserAndCirleEntity implements Serializable {

    /**
     * Each list getter returns the stored reference and each setter stores the caller's reference,
     * with no copy. An empty list and an unset one are distinct states: the getter returns an
     * empty list in the first case and null in the second.
     */
    private List<SocialiseProfilesListBean> socialiseProfilesList;
    private List<SocialisesListBean> socialisesList;

    public List<SocialiseProfilesListBean> getSocialiseProfilesList() {
        return socialiseProfilesList;
    }

    public List<SocialisesListBean> getSocialisesList() {
        return socialisesList;
    }

    public void setSocialiseProfilesList(List<SocialiseProfilesListBean> socialiseProfilesList) {
        this.socialiseProfilesList = socialiseProfilesList;
    }

    public void setSocialisesList(List<SocialisesListBean> socialisesList) {
        this.socialisesList = socialisesList;
    }

    /**
     * This bean shares most field names with UserCircleProfileHead.SocialiseProfileBean but is a
     * separate type. It adds followerType and holds updateTime as a long rather than a String, so
     * moving data between the two needs a field-by-field copy with an explicit time conversion.
     */
    public static class SocialiseProfilesListBean implements Serializable {

        private int attentionNum;
        private long createTime;
        private int followerNum;
        private int followerType;
        private String headpic;
        /**
         * id and profileId are separate ints; nothing here relates them, so setting one leaves the
         * other unchanged.
         */
        private int id;
        private long lastLoginTime;
        private String nickname;
        private int profileId;
        private int profileStatus;
        private int profileType;
        /**
         * updateTime is a long here, so a value never set reads as 0, the same as createTime and
         * lastLoginTime.
         */
        private long updateTime;

        public int getAttentionNum() {
            return attentionNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFollowerNum() {
            return followerNum;
        }

        public int getFollowerType() {
            return followerType;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getId() {
            return id;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }

        public String getNickname() {
            return nickname;
        }

        public int getProfileId() {
            return profileId;
        }

        public int getProfileStatus() {
            return profileStatus;
        }

        public int getProfileType() {
            return profileType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFollowerNum(int followerNum) {
            this.followerNum = followerNum;
        }

        public void setFollowerType(int followerType) {
            this.followerType = followerType;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setProfileStatus(int profileStatus) {
            this.profileStatus = profileStatus;
        }

        public void setProfileType(int profileType) {
            this.profileType = profileType;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * This is the row type of socialisesList. Like the other nested bean it is static, so it can
     * be built without an enclosing SearchUserAndCirleEntity.
     */
    public static class SocialisesListBean implements Serializable {

        private int articleSum;
        private int attention;
        private long createTime;
        private int id;
        private int ifAttentions;
        private String introduction;
        private int operateAttentions;
        private String picture;
        private int recommend;
        /**
         * seqencing is stored only. The class applies no ordering from it, so list order stays as
         * the producer set it.
         */
        private int seqencing;
        private String socialiseName;
        private int socialiseStatus;
        private int socialiseTypeId;
        /**
         * updateTime is typed Object here, unlike the long updateTime of the sibling bean. For
         * Java serialization the value held must be Serializable, or writing fails with
         * NotSerializableException.
         */
        private Object updateTime;

        public int getArticleSum() {
            return articleSum;
        }

        public int getAttention() {
            return attention;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIfAttentions() {
            return ifAttentions;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getOperateAttentions() {
            return operateAttentions;
        }

        public String getPicture() {
            return picture;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getSeqencing() {
            return seqencing;
        }

        public String getSocialiseName() {
            return socialiseName;
        }

        public int getSocialiseStatus() {
            return socialiseStatus;
        }

        public int getSocialiseTypeId() {
            return socialiseTypeId;
        }

        /**
         * Callers must test the runtime type before casting the result, because a wrong cast
         * throws ClassCastException. An unset value returns null.
         */
        public Object getUpdateTime() {
            return updateTime;
        }

        public void setArticleSum(int articleSum) {
            this.articleSum = articleSum;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfAttentions(int ifAttentions) {
            this.ifAttentions = ifAttentions;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setOperateAttentions(int operateAttentions) {
            this.operateAttentions = operateAttentions;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setSeqencing(int seqencing) {
            this.seqencing = seqencing;
        }

        public void setSocialiseName(String socialiseName) {
            this.socialiseName = socialiseName;
        }

        public void setSocialiseStatus(int socialiseStatus) {
            this.socialiseStatus = socialiseStatus;
        }

        public void setSocialiseTypeId(int socialiseTypeId) {
            this.socialiseTypeId = socialiseTypeId;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}

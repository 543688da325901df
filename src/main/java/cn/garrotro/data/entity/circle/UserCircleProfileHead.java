/*
 * Holds a few counters and a relation value alongside one nested SocialiseProfileBean, as a
 * serializable holder filled through setters and containing no logic. Reading nested fields goes
 * through getSocialiseProfile() first, which returns null until setSocialiseProfile is called.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;

/**
 * 用户头部信息
 */
public class UserCircleProfileHead implements Serializable{

    /**
     * followerRelational is an int with no checked range. PostDetailEntity has a field with the
     * same name and type, but the two are independent copies and neither updates the other.
     */
    private int followerRelational;
    private int medalSum;
    private int newFollowerNum;
    /**
     * This field is null until set, so chained calls such as getSocialiseProfile().getNickname()
     * throw NullPointerException on an instance that was never filled.
     */
    private SocialiseProfileBean socialiseProfile;

    public int getFollowerRelational() {
        return followerRelational;
    }

    public int getMedalSum() {
        return medalSum;
    }

    public int getNewFollowerNum() {
        return newFollowerNum;
    }

    public SocialiseProfileBean getSocialiseProfile() {
        return socialiseProfile;
    }

    public void setFollowerRelational(int followerRelational) {
        this.followerRelational = followerRelational;
    }

    public void setMedalSum(int medalSum) {
        this.medalSum = medalSum;
    }

    public void setNewFollowerNum(int newFollowerNum) {
        this.newFollowerNum = newFollowerNum;
    }

    public void setSocialiseProfile(SocialiseProfileBean socialiseProfile) {
        this.socialiseProfile = socialiseProfile;
    }

    /**
     * Compared with SearchUserAndCirleEntity.SocialiseProfilesListBean, this bean lacks
     * followerType and keeps updateTime as a String. The two are therefore not interchangeable
     * despite their shared field names.
     */
    public static class SocialiseProfileBean implements Serializable{

        private int attentionNum;
        private long createTime;
        private int followerNum;
        private String headpic;
        private int id;
        private long lastLoginTime;
        private String nickname;
        private int profileId;
        private int profileStatus;
        private int profileType;
        /**
         * updateTime is a String while createTime and lastLoginTime are longs. The class converts
         * none of them, so comparing these times needs a parse step for updateTime first.
         */
        private String updateTime;

        public int getAttentionNum() {
            return attentionNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFollowerNum() {
            return followerNum;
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

        /**
         * Returns null when unset, unlike the long time getters above, which return 0.
         */
        public String getUpdateTime() {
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}

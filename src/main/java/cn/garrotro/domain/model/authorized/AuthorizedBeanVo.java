/*
 * Serializable holder for a user authorization response: a top-level integer flag plus a nested
 * record with the detailed authorization entry. Both levels are plain mutable beans with getters
 * and setters and no validation, so any value is accepted, including null for the nested record.
 * The outer toString embeds the nested record's own toString, so printing the outer object shows
 * both levels.
 */
package cn.garrotro.domain.model.authorized;

import java.io.Serializable;

/**
 * 用户授权返回实体类
 */
public class AuthorizedBeanVo implements Serializable {
    /**
     * Top-level flag, separate from the nested record's own isAuthorization field; nothing here
     * keeps the two in step, so they can differ.
     */
    private int isAuthorization;
    /**
     * Detailed record; it stays null until setSecurityAuthorization is called, and toString then
     * prints null for it.
     */
    private SecurityAuthorizationBean securityAuthorization;

    public int getIsAuthorization() {
        return isAuthorization;
    }

    public SecurityAuthorizationBean getSecurityAuthorization() {
        return securityAuthorization;
    }

    public void setIsAuthorization(int isAuthorization) {
        this.isAuthorization = isAuthorization;
    }

    public void setSecurityAuthorization(SecurityAuthorizationBean securityAuthorization) {
        this.securityAuthorization = securityAuthorization;
    }

    /*** 用户详细授权信息实体类 *** */
    public static class SecurityAuthorizationBean implements Serializable {

        /**
         * The nested class is Serializable too, which the outer Serializable class needs for its
         * securityAuthorization field to serialize. createTime is kept as a long but updateTime as
         * a String, so the two timestamps are not in the same form.
         */
        private long createTime;
        private String gid;
        private int id;
        private int isAuthorization;
        private String moduleKey;
        private int profileId;
        private String sver;
        private String updateTime;

        public long getCreateTime() {
            return createTime;
        }

        public String getGid() {
            return gid;
        }

        public int getId() {
            return id;
        }

        public int getIsAuthorization() {
            return isAuthorization;
        }

        public String getModuleKey() {
            return moduleKey;
        }

        public int getProfileId() {
            return profileId;
        }

        public String getSver() {
            return sver;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAuthorization(int isAuthorization) {
            this.isAuthorization = isAuthorization;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setSver(String sver) {
            this.sver = sver;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Prints fields in a different order from their declaration, starting with id and ending
         * with createTime; String fields are wrapped in single quotes and numbers are not.
         */
        @Override
        public String toString() {
            return "SecurityAuthorizationBean{" +
                    "id=" + id +
                    ", profileId=" + profileId +
                    ", moduleKey='" + moduleKey + '\'' +
                    ", isAuthorization=" + isAuthorization +
                    ", gid='" + gid + '\'' +
                    ", sver='" + sver + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * Concatenation calls the nested record's toString, or yields the text null when no record is
     * set.
     */
    @Override
    public String toString() {
        return "AuthorizedBeanVo{" +
                "isAuthorization=" + isAuthorization +
                ", securityAuthorization=" + securityAuthorization +
                '}';
    }
}

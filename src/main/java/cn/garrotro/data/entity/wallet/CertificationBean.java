/*
 * Plain data holder with getters and setters and no logic. identifyStatus and profileId default to
 * 0, and failReason defaults to null, until they are set.
 */
package cn.garrotro.data.entity.wallet;

/**
 * 实名认证信息
 */
public class CertificationBean {

    private String failReason;
    /**
     * Int status code with no constants defined in this class.
     */
    private int identifyStatus;
    private int profileId;

    public String getFailReason() {
        return failReason;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }
}

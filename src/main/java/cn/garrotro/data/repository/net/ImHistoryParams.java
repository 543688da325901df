/*
 * Mutable serializable parameter holder for an IM history request: token, profile id, maximum
 * count and camp group id. Fields keep Java defaults (null, 0L, 0) until set. No setter checks its
 * value, so a zero or negative maxCnt is passed through as it is.
 */
package cn.garrotro.data.repository.net;

import java.io.Serializable;

public class ImHistoryParams implements Serializable {

    private String token;
    private long profileId;
    private int maxCnt;
    private String campGroupId;

    public String getCampGroupId() {
        return campGroupId;
    }

    public int getMaxCnt() {
        return maxCnt;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getToken() {
        return token;
    }

    public void setCampGroupId(String campGroupId) {
        this.campGroupId = campGroupId;
    }

    public void setMaxCnt(int maxCnt) {
        this.maxCnt = maxCnt;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

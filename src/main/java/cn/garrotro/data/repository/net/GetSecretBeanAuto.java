/*
 * Plain serializable value carrying the same four properties as GetSecretBean, all supplied by the
 * caller. Unlike GetSecretBean, nothing is read from preferences, so each getter returns exactly
 * what was last stored, null included.
 */
package cn.garrotro.data.repository.net;

import java.io.Serializable;

public class GetSecretBeanAuto implements Serializable {


    private String h5SecretFlag;
    private String encryptSignature;
    private String profile_id;
    private String token;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public GetSecretBeanAuto(String h5SecretFlag, String encryptSignature, String profile_id, String token) {
        this.h5SecretFlag = h5SecretFlag;
        this.encryptSignature = encryptSignature;
        this.profile_id = profile_id;
        this.token = token;
    }

    public String getEncryptSignature() {
        return encryptSignature;
    }

    public String getH5SecretFlag() {
        return h5SecretFlag;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getToken() {
        return token;
    }

    public void setEncryptSignature(String encryptSignature) {
        this.encryptSignature = encryptSignature;
    }

    public void setH5SecretFlag(String h5SecretFlag) {
        this.h5SecretFlag = h5SecretFlag;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

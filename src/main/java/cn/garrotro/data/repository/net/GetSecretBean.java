/*
 * Serializable request bean holding an H5 secret flag and an encrypted signature, both given to
 * the constructor. getProfile_id and getToken read their values from the "common"
 * SharedPreferences store on every call, not from the bean's fields.
 */
package cn.garrotro.data.repository.net;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;

import java.io.Serializable;

public class GetSecretBean implements Serializable {
    /**
     * transient keeps the preferences handle out of serialization. It is created when the object
     * is constructed, so CommonPackageUtil.context must already be set.
     */
    transient SharedPreferencesUtil mCommonCache = SharedPreferencesUtil.getSharedPreferencesUtil(CommonPackageUtil.context, "common");

    private String h5SecretFlag;
    private String encryptSignature;
    private String profile_id;
    private String token;

    public GetSecretBean(String h5Secret, String encryptSignature) {
        this.h5SecretFlag = h5Secret;
        this.encryptSignature = encryptSignature;
    }

    private String getProfileId() {
        // When no id is stored, the default 0L is used, so getProfile_id returns "0".
        long profileId = mCommonCache.read("profile_id", 0L);
        return profileId + "";
    }
    public String getEncryptSignature() {
        return encryptSignature;
    }

    public String getH5SecretFlag() {
        return h5SecretFlag;
    }

    public String getProfile_id() {
        return getProfileId();
    }

    public String getToken() {
        // Returns the empty string when no token is stored.
        return mCommonCache.read("token","");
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

/*
 * Serializable snapshot of telephone and video service validity: per-channel integer flags and
 * types, expiry times kept as raw strings, a new-user flag and a contact telephone number. Getters
 * return fields unchanged, so expiry strings are never parsed or checked here, and any unset field
 * reads as 0 or null.
 */
package cn.garrotro.miao.healthy.bean;

import java.io.Serializable;

public class HealthyValidityDateBean  implements Serializable {
    /**
     * 是否有电话服务
     */
    private int tel_is_valid;
    /**
     * 是否有视频服务
     */
    private int online_is_valid;
    /**
     * 是否是电话新用户
     */
    private int tel_valid_type;
    /**
     * 是否是视频新用户
     */
    private int online_valid_type;
    /**
     * 电话服务有效期
     */
    private String tel_expireTime;
    /**
     * 视频服务有效期
     */
    private String online_expireTime;

    /**
     * Carries no channel prefix, unlike tel_valid_type and online_valid_type, and is set
     * independently of both.
     */
    private int is_new_user;

    /**
     * 健康顾问电话
     */
    private String telephone;

    public int getTel_is_valid() {
        return tel_is_valid;
    }

    public void setTel_is_valid(int tel_is_valid) {
        this.tel_is_valid = tel_is_valid;
    }

    public int getOnline_is_valid() {
        return online_is_valid;
    }

    public void setOnline_is_valid(int online_is_valid) {
        this.online_is_valid = online_is_valid;
    }

    public int getOnline_valid_type() {
        return online_valid_type;
    }

    public void setOnline_valid_type(int online_valid_type) {
        this.online_valid_type = online_valid_type;
    }

    public int getTel_valid_type() {
        return tel_valid_type;
    }

    public void setTel_valid_type(int tel_valid_type) {
        this.tel_valid_type = tel_valid_type;
    }

    public String getOnline_expireTime() {
        return online_expireTime;
    }

    public void setOnline_expireTime(String online_expireTime) {
        this.online_expireTime = online_expireTime;
    }

    public String getTel_expireTime() {
        return tel_expireTime;
    }

    public void setTel_expireTime(String tel_expireTime) {
        this.tel_expireTime = tel_expireTime;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}

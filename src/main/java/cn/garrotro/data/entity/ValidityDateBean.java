/*
 * Holds one phone user's service status as delivered, kept separately for telephone consultation
 * and for online service: whether each is valid, a numeric reason code and an expiry time. It is a
 * passive bean of getters and setters with no logic, so the codes and expiry strings are kept
 * exactly as set and are never parsed or checked.
 */
package cn.garrotro.data.entity;

/**
 *  存储双休，全体验证对象信息
 */

public class ValidityDateBean {

    private String telephone;//手机号
    private int is_new_user;//是否是新用户 0表示老用户 1表示新用户
    private int tel_is_valid;//电话咨询是否有效 1：表示有效，0：表示无效
    private int tel_valid_type;//电话有效或无效原因： 1：在有效期内，2：不在电话咨询包月时间内 3：电话咨询余额低于0.3元
    private String tel_expireTime;//电话咨询过期时间： 用于电话咨询：是否在包月时间内，显示电话服务的到期时间
    private int online_is_valid;//在线服务是否有效；1表示有效，0表示无效
    private int online_valid_type;//在线服务有效或无效原因：1：表示在有效期内，2：不在包月时间内，3：运营活动赠劵没有过期时间4：在线余额等余额低于0.3元
    private String online_expireTime;//在线服务过期时间：用于在线服务：在有效期内是否包月，或运营赠劵都显示。1：包月到期时间2：赠劵（运营活动赠送）到期时间

    public int getIs_new_user() {
        return is_new_user;
    }

    public String getOnline_expireTime() {
        return online_expireTime;
    }

    public int getOnline_is_valid() {
        return online_is_valid;
    }

    public int getOnline_valid_type() {
        return online_valid_type;
    }

    public String getTel_expireTime() {
        return tel_expireTime;
    }

    public int getTel_is_valid() {
        return tel_is_valid;
    }

    public int getTel_valid_type() {
        return tel_valid_type;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Setters store each value unchanged with no range check, so a code outside the listed values
     * is kept as given and callers must decide what it means.
     */
    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setOnline_expireTime(String online_expireTime) {
        this.online_expireTime = online_expireTime;
    }

    public void setOnline_is_valid(int online_is_valid) {
        this.online_is_valid = online_is_valid;
    }

    public void setOnline_valid_type(int online_valid_type) {
        this.online_valid_type = online_valid_type;
    }

    /**
     * The expiry time stays a string; no date parsing or comparison happens here.
     */
    public void setTel_expireTime(String tel_expireTime) {
        this.tel_expireTime = tel_expireTime;
    }

    public void setTel_is_valid(int tel_is_valid) {
        this.tel_is_valid = tel_is_valid;
    }

    public void setTel_valid_type(int tel_valid_type) {
        this.tel_valid_type = tel_valid_type;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}

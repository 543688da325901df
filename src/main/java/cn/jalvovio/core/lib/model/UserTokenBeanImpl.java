/*
 * Holds an access token and an open id; BeanImpl passes them through a Parcel as one JSON string,
 * and CREATOR parses them back.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.lib.model.UserTokenBean;

/**
 * 用户的 access_token 和 open_id；字段名与接口返回的 JSON 一致
 */
public class UserTokenBeanImpl extends BeanImpl implements UserTokenBean {
    /**
     * Android reads this field by name; a missing key leaves either string null.
     */
    public static final Creator<UserTokenBeanImpl> CREATOR = creator(UserTokenBeanImpl.class);

    private String access_token;
    private String open_id;

    @Override
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    @Override
    public String toString() {
        return toJson();
    }
}

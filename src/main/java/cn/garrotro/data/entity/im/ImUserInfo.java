/*
 * Holds a userId and a userSig, both read-only strings that stay null unless something sets them.
 */
package cn.garrotro.data.entity.im;

import java.io.Serializable;

/**
 * IM 登录信息
 */
public class ImUserInfo implements Serializable {
    private String userId;
    private String userSig;

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }
}

/*
 * Holds the Alipay authorization string as auth; it has no setter.
 */
package cn.garrotro.data.entity.wallet;

import java.io.Serializable;

/**
 * 支付宝授权信息
 */
public class AuthInfoBean implements Serializable {
    private String auth;

    public String getAuth() {
        return auth;
    }
}

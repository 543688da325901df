/*
 * Wraps one registration URL string in a Serializable bean with plain accessors, so the value can
 * travel through Java serialization.
 */
package cn.garrotro.miao.dataswap.bean;

import java.io.Serializable;

/**
 * 注册实体
 */

public class RegistrationBean implements Serializable{
    private String registrationUrl;

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }
}

/*
 * Holds a url and a token, both read-only strings that stay null unless something sets them.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 跳转链接；token 供 H5 页面使用
 */
public class HealthyLinkBean implements Serializable {
    private String url;
    private String token;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}

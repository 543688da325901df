// Stand-in for the Getui push SDK (com.getui:gtsdk, Getui repository only): a push service, not
// rebuilt. No push server reaches this host, so nothing arrives.
package com.igexin.sdk.message;

public class GTPushMessage {
    private String appid;
    private String clientId;
    private String pkgName;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}

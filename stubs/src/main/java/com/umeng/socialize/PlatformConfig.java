// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, Umeng repository only): a share and
// sign-in service, not rebuilt. It answers as a device without the WeChat, QQ or Weibo apps.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

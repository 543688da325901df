// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, Umeng repository only): a share and
// sign-in service, not rebuilt. It answers as a device without the WeChat, QQ or Weibo apps.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}

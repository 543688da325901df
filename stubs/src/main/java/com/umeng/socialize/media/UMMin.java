// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, Umeng repository only): a share and
// sign-in service, not rebuilt. It answers as a device without the WeChat, QQ or Weibo apps.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

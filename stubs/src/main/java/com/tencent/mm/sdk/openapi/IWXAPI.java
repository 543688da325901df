// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served): sign-in, share and
// pay through the WeChat app, not rebuilt. It answers as a device without WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}

// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served): sign-in, share and
// pay through the WeChat app, not rebuilt. It answers as a device without WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}

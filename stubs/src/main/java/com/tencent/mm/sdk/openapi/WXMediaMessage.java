// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served): sign-in, share and
// pay through the WeChat app, not rebuilt. It answers as a device without WeChat.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

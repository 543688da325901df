// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served): sign-in, share and
// pay through the WeChat app, not rebuilt. It answers as a device without WeChat.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

// Stand-in for the Shanyan one-tap login SDK (com.chuanglan.shanyan_sdk, a download, not served):
// an operator sign-in service, not rebuilt. It answers as a device without a SIM card would.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    /** The SDK's code for "no SIM card". */
    public static final int CODE_NO_SIM = 1001;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_NO_SIM, "{\"innerCode\":1001,\"innerDesc\":\"未检测到SIM卡\"}");
    }
}

// Stand-in for the Shanyan one-tap login SDK (com.chuanglan.shanyan_sdk, a download, not served):
// an operator sign-in service, not rebuilt. It answers as a device without a SIM card would.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

public class OneKeyLoginManager {
    /** The SDK's code for "no SIM card". */
    public static final int CODE_NO_SIM = 1001;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    private static final String NO_SIM = "{\"innerCode\":1001,\"innerDesc\":\"未检测到SIM卡\"}";

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_NO_SIM, NO_SIM);
    }

    /** Pre-fetching the number needs the operator's network: without a SIM card it fails. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_NO_SIM, NO_SIM);
    }

    /** So does the login token. */
    public void loginAuth(LoginAuthListener listener) {
        listener.getLoginTokenStatus(CODE_NO_SIM, NO_SIM);
    }
}

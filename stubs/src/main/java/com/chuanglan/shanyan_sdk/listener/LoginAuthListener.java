// Stand-in for the Shanyan one-tap login SDK (com.chuanglan.shanyan_sdk, a download, not served):
// an operator sign-in service, not rebuilt. It answers as a device without a SIM card would.
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}

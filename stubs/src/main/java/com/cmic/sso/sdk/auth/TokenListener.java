// Stand-in for the China Mobile one-tap login SDK's token callback (com.cmic.sso.sdk, not served).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}

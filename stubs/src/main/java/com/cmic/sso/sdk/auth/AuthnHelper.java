// Stand-in for the China Mobile one-tap login SDK (com.cmic.sso.sdk, a download, not served): an operator sign-in
// service, not rebuilt. Like the Shanyan stand-in it answers as a device without a SIM card would: no operator, and
// no login token (the login screens then fall back to the password and code login).
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    /** The answer's code when there is no SIM card to ask the operator through. */
    public static final String CODE_NO_SIM = "200010";

    private static AuthnHelper instance;
    private AuthThemeConfig themeConfig;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    /** The network's operator: "0", none, without a SIM card. */
    public JSONObject getNetworkType(Context context) {
        return answer("operatorType", "0");
    }

    /** The login token needs the operator's network: without a SIM card the answer carries no token. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = answer("resultCode", CODE_NO_SIM);
        try {
            result.put("resultDesc", "未检测到SIM卡");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(0, result);
    }

    /** No auth page is shown, so there is none to close. */
    public void quitAuthActivity() {
    }

    private static JSONObject answer(String key, String value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
        return o;
    }
}

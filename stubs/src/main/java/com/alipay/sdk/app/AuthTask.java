// Stand-in for the Alipay SDK's account authorisation (com.alipay.sdk:alipaysdk-android): the served SDK
// can't run here (its obfuscated classes break Robolectric's instrumentation, and it talks to the real Alipay app and
// servers), so a plain stand-in of the payment app's side, as a sign-in service: the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * An account authorisation, answered as the Alipay app answers it: with the app on the phone the user is signed in
 * there and agrees (9000, result code 200), the auth code the request's target_id (the request the app's server handed
 * out, which it takes back as the code); a request without one is refused as unreadable (4000). Without the app the SDK
 * would go to Alipay's web page, which is not in reach here (6002, a network error).
 */
public class AuthTask {

    /** The payment app's package. */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        if (!hasAlipay(activity)) {
            answer.put("resultStatus", "6002");
            answer.put("memo", "网络连接出错");
            answer.put("result", "");
            return answer;
        }
        String target = null;
        for (String pair : String.valueOf(authInfo).split("&")) {
            if (pair.startsWith("target_id=")) {
                target = pair.substring("target_id=".length());
            }
        }
        if (target == null || target.isEmpty()) {
            answer.put("resultStatus", "4000");
            answer.put("memo", "授权参数错误");
            answer.put("result", "");
            return answer;
        }
        answer.put("resultStatus", "9000");
        answer.put("memo", "处理成功");
        answer.put("result", "success=true&result_code=200&auth_code=" + target + "&alipay_open_id=open" + target
                + "&user_id=2088" + target);
        return answer;
    }

    static boolean hasAlipay(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}

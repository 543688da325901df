// Stand-in for the entry point of the HH video-consultation SDK (an outside SDK that no registry serves).
// No consultation service can be reached: init keeps the options, and no account is ever logged in.
// Only the members the core calls (Diagnose, HHMedicine, AccountCenterManager) and the video consultation screen:
// its login and calls fail as no service answers, and there is no summary page to open.
package com.galmenix.android.sdk;

import android.content.Context;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;

public class HHDoctor {
    private static HHSDKOptions sOptions;

    public static void init(Context context, HHSDKOptions options) {
        sOptions = options;
        HHCommonConfig.init(options);
    }

    public static boolean isLogined(Context context) {
        return false;
    }

    public static void loginOut(Context context) {
    }

    public static void login(Context context, String userToken, HHLoginListener listener) {
        listener.onError("视频医生服务不可用");
    }

    public static void callForAdult(Context context, HHCallListener listener) {
        listener.onFail(-1);
    }

    public static void callForChild(Context context, HHCallListener listener) {
        listener.onFail(-1);
    }

    public static String getMedicListUrl(Context context, String userToken) {
        return "";
    }
}

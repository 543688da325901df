// Stand-in for the entry point of the HH video-consultation SDK (an outside SDK that no registry serves).
// No consultation service can be reached: init keeps the options, and no account is ever logged in.
// Only the members the core calls (Diagnose, HHMedicine, AccountCenterManager).
package com.galmenix.android.sdk;

import android.content.Context;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;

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
}

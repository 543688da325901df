// Stand-in for the entry point of the HH video-consultation SDK (an outside SDK that no registry serves).
// init keeps the options. Only the members the core calls (Diagnose, HHMedicine, AccountCenterManager) and the video
// consultation screen: login takes the user token the app's server hands out with an open video doctor service to
// the SDK's server (HH_SDK_URL's /user/login, the stand-in server) and keeps the login it answers; a call
// fails, as no call engine is here, and there is no summary page to open.
package com.galmenix.android.sdk;

import android.content.Context;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.core.open.SDKNetConfig;
import com.galmenix.android.sdk.dc.HHDataController;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HHDoctor {
    private static HHSDKOptions sOptions;

    public static void init(Context context, HHSDKOptions options) {
        sOptions = options;
        HHCommonConfig.init(options);
    }

    private static String sUserToken;

    public static boolean isLogined(Context context) {
        return sUserToken != null;
    }

    public static void loginOut(Context context) {
        sUserToken = null;
    }

    public static void login(Context context, String userToken, HHLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", userToken);
        new HHDataController<Object>(context).request(new SDKNetConfig(params, null) {
            @Override
            public int requestMethod() {
                return 0;
            }

            @Override
            public String serverApiPath() {
                return "/user/login";
            }

            @Override
            public Type parserJsonType() {
                return new TypeToken<HHModel<Object>>() {}.getType();
            }
        }, (success, message) -> {
            if (success) {
                sUserToken = userToken;
                listener.onSuccess();
            } else {
                listener.onError(message);
            }
        });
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

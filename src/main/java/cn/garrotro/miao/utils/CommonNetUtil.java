/*
 * Reports whether the active network is connected and, if so, whether it is Wi-Fi.
 */
package cn.garrotro.miao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class CommonNetUtil {

    /**
     * 判断网络是否可用
     */
    public static boolean chackNetStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", or "none" when there is no connection.
     */
    public static String getNetworkStateStr(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service can come back null, which is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

/*
 * Network and feature checks for the location code; a query through network() gives false when
 * either the ConnectivityManager or the requested NetworkInfo is missing.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class Utils {

    private static NetworkInfo network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }

    /** 移动网络可用 */
    public static boolean isMobileAva(Context context) {
        NetworkInfo info = network(context, ConnectivityManager.TYPE_MOBILE);
        // Mobile counts when merely available, even if not connected.
        return info != null && info.isAvailable();
    }

    /** WiFi 已连接 */
    public static boolean isWifiCon(Context context) {
        NetworkInfo info = network(context, ConnectivityManager.TYPE_WIFI);
        // WiFi counts only when actually connected, a stricter test than the mobile check above.
        return info != null && info.isConnected();
    }

    public static boolean isWifiSupported(Context context) {
        // Checks device hardware support, not whether WiFi is on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }
}

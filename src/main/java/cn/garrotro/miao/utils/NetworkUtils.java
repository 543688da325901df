/*
 * Every method ends in CommonNetUtil.chackNetStatus for the context, the two aliases going through
 * isConnected, so all three always agree.
 */
package cn.garrotro.miao.utils;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return CommonNetUtil.chackNetStatus(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }
}

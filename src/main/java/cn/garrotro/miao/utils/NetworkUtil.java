/*
 * Both checks call CommonNetUtil.chackNetStatus with the same context, so "available" and
 * "connected" always give the same answer.
 */
package cn.garrotro.miao.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class NetworkUtil {

    /** 网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        return CommonNetUtil.chackNetStatus(context);
    }

    /** 网络是否连接 */
    public static boolean isConnected(Context context) {
        return CommonNetUtil.chackNetStatus(context);
    }
}

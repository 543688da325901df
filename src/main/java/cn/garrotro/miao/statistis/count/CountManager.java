/*
 * Stores an app key and a release flag for statistics; init is synchronized, so one caller at a
 * time sets both fields, and the static event methods take a context and page name.
 */
package cn.garrotro.miao.statistis.count;

import android.content.Context;

public final class CountManager {

    /**
     * AppKey
     */
    private static String appKey;
    /**
     * 是否release
     */
    public static boolean is_release;

    private CountManager() {
    }

    public synchronized static void init(String appKey, boolean is_release) {
        CountManager.appKey = appKey;
        CountManager.is_release = is_release;
    }

    private static void sendEvent(Context context, String pageName) {

    }

    public static void publish(Context mContext) {
    }

    public static void statisticsOnEvent(Context mContext, String pageName) {

    }
}

/*
 * Every page and event report is passed straight on to StatisticsUtil; there are three names for
 * the same labelled event call.
 */
package cn.garrotro.miao.statistis;

import android.content.Context;

/**
 * 页面与事件统计，交给 StatisticsUtil
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        StatisticsUtil.statisticsOnEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        StatisticsUtil.statisticsOnEvent(context, eventId, label);
    }

    /**
     * Same as the three-argument onEvent.
     */
    public static void track(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /**
     * Also the same as the three-argument onEvent.
     */
    public static void logEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onPageStart(Context context, String pageName) {
        StatisticsUtil.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        StatisticsUtil.onPageEnd(context, pageName);
    }
}

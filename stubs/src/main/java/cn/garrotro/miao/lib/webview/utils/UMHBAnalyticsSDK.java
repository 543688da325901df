package cn.garrotro.miao.lib.webview.utils;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

/**
 * Stand-in for the H5 analytics SDK (an analytics service, not rebuilt): H5WebViewClient hands it
 * each decoded page address as an event; here the event is only logged.
 */
public class UMHBAnalyticsSDK {

    private static UMHBAnalyticsSDK instance;

    public static synchronized UMHBAnalyticsSDK getInstance(Context context) {
        if (instance == null) {
            instance = new UMHBAnalyticsSDK();
        }
        return instance;
    }

    public void execute(String event, WebView view) {
        Log.d("UMHBAnalyticsSDK", event);
    }
}

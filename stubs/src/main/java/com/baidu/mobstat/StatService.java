// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, Baidu's own download, not served): a statistics
// service, not rebuilt. It takes the page and event calls of the old screens and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class StatService {
    private StatService() {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}

/*
 * Forwards to android.util.Log only while the public static debug flag is true; the flag starts
 * true, and any code can clear it.
 */
package cn.jalvovio.core.lib.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class MiaoLog {
    public static boolean debug = true;

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null msg into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

/*
 * Thin wrappers over android.util.Log that differ only in level and tag. The overloads without a
 * tag log under "miao", and the rest pass the caller's tag through.
 */
package cn.garrotro.miao.utils;

import android.util.Log;

/**
 * 日志工具: the app's log lines, under a tag.
 */
public class LogUtil {

    private static final String TAG = "miao";

    /** Set by the debug screen; turns on its extra dumps. */
    public static boolean logEnabled = false;

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

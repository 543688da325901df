/*
 * Logs at debug, info or error level only while the static debug flag is true, which is its
 * initial value. The one-argument info overload uses the tag "BleLog", and a null message prints
 * as "null".
 */
package cn.jalvovio.core.lib.bluetooth.log;

import android.util.Log;

/**
 * 设备连接日志
 */
public class BleLog {
    public static boolean debug = true;

    public static void d(String tag, String msg) {
        if (debug) {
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

    public static void i(String msg) {
        i("BleLog", msg);
    }
}

package cn.jalvovio.core.lib.bluetooth.log;

/**
 * The device helpers' log, on BleLog: errors, and the steps of a connection ("log", at info level).
 */
public class Logger2 {
    private static final String TAG = "BLE";

    public static void e(String tag, String msg) {
        BleLog.e(tag, msg);
    }

    public static void e(String msg) {
        BleLog.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        BleLog.i(tag, msg);
    }
}

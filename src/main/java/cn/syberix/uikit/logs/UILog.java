/*
 * Debug logging gated by one static flag. Messages go to Log.d under the tag "UIkit" only after
 * debug(true), and the flag is shared by every caller in the process.
 */
package cn.syberix.uikit.logs;

import android.util.Log;

/**
 * 界面库日志，debug(true) 后输出
 */
public class UILog {
    private static final String TAG = "UIkit";
    private static boolean debug;

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String message) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.d(TAG, String.valueOf(message));
        }
    }
}

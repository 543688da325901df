// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the SDK's log: logcat while enabled, and the
// lines that are to be written go to the external log listener as well.
package com.qingniu.qnble.utils;

import android.util.Log;

public class QNLogUtils {
    private static boolean enabled = true;

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        log("QNLog", msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void companyLog(String tag, String... msgs) {
        log(tag, String.join("", msgs));
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logAndWrite(String tag, String msg) {
        log(tag, msg);
        QNExternalLogListener listener = QNExternalLogManager.getInstance().getListener();
        if (listener != null) {
            listener.onExternalLog(tag + ": " + msg);
        }
    }
}

/*
 * Writes msg at error priority through Log.e, tagged with clazz's simple name.
 */
package cn.jalvovio.ncncd.util;

import android.util.Log;

public class LogUtils {

    public static void d(Class clazz, String msg) {
        Log.e(clazz.getSimpleName(), msg);
    }

}

// Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.LogUtils (me.jessyan:autosize, JCenter only): the members the app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

/*
 * Wraps android.util.Log so that every call is dropped unless the static DEBUG flag is set;
 * overloads without a tag log under "miao_log", and the Throwable overload of e also logs the
 * stack trace.
 */
package cn.garrotro.miao.utils;

import android.util.Log;

public class CommonLog {
    private static final String TAG = "miao_log";
    /**
     * Public and mutable, so any caller can switch all logging off at runtime; it starts as true.
     */
    public static boolean DEBUG =  true;
    // prevent outor construction
    private CommonLog() {}


    public static final void d(final String tag,final String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static final void e(final String tag,final String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static final void i(final String tag,final String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static final void v(final String tag,final String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    /**
     * Tagless overloads delegate to the tagged ones, which check DEBUG again; the outer check only
     * skips the extra call.
     */
    public static final void d(final String message) {
        if (DEBUG) {
            d(TAG, message);
        }
    }

    public static final void e(final Throwable tr, final String message) {
        if (DEBUG) {
            Log.e(TAG, message, tr);
        }
    }

    public static final void i(final String message) {
        if (DEBUG) {
            i(TAG, message);
        }
    }

    public static final void v(final String message) {
        if (DEBUG) {
            v(TAG, message);
        }
    }
    public static final void e(final String message) {
        if (DEBUG) {
            e(TAG, message);
        }
    }
}

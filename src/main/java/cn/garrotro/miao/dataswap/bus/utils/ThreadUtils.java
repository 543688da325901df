/*
 * Tells whether the calling thread is the one running the main Looper.
 */
package cn.garrotro.miao.dataswap.bus.utils;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

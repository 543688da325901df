/*
 * Lazily finds the process's Application by calling ActivityThread.currentApplication through
 * reflection, and caches it in a volatile static using double-checked locking.
 */
package cn.garrotro.miao.dataswap.bus.utils;

import android.annotation.SuppressLint;
import android.app.Application;

public final class AppUtils {
    @SuppressLint("StaticFieldLeak")
    private static volatile Application applicationContext;

    public static Application getApplicationContext() {
        if (AppUtils.applicationContext == null) {
            synchronized (AppUtils.class) {
                if (AppUtils.applicationContext == null) {
                    try {
                        applicationContext = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return AppUtils.applicationContext;
    }
}

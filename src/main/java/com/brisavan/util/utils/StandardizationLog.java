package com.brisavan.util.utils;

import android.util.Log;

import com.brisavan.util.Standardization;

/**
 * 接入统一日志，Standardization.setDebug(true) 时输出
 */
public class StandardizationLog {

    public static void d(String msg) {
        if (Standardization.getInstance().isDebug()) {
            Log.d(Standardization.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (Standardization.getInstance().isDebug()) {
            Log.i(Standardization.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (Standardization.getInstance().isDebug()) {
            Log.e(Standardization.LOG_TAG, String.valueOf(msg));
        }
    }
}

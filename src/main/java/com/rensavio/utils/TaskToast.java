/*
 * Shows short toasts through a stored application context, so callers without a context can still
 * show one.
 */
package com.rensavio.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * SDK 内的提示，init 后任意处调用
 */
public class TaskToast {
    private static Context context;

    public static void init(Context c) {
        if (c != null) {
            // Keeping the application context holds no Activity. A null argument leaves any
            // earlier context in place.
            context = c.getApplicationContext();
        }
    }

    public static void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context c, String msg) {
        if (c != null) {
            Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}

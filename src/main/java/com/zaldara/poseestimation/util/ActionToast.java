/*
 * Shows short toasts through the application context saved by init; before init, showToast does
 * nothing.
 */
package com.zaldara.poseestimation.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 动作识别模块的提示，init 后任意处调用
 */
public class ActionToast {
    private static Context context;

    public static void init(Context c) {
        // A null context throws here.
        context = c.getApplicationContext();
    }

    public static void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

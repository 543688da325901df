/*
 * Shows short toasts through either a context stored once by init or one passed in on each call.
 */
package cn.garrotro.brisavan.sport.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 运动模块的提示，init 后任意处调用
 */
public class MToast {
    /**
     * Holds the application context, so no activity is kept; it stays null until init is called.
     */
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void showToast(String msg) {
        // Before init, the message is dropped without any error.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context c, String msg) {
        // Works without init, because it takes the application context from c.
        Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

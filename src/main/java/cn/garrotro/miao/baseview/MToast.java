/*
 * Shows short toasts through a single static Toast: each new message cancels the previous one, so
 * only the latest stays visible, and calls made off the main thread are reposted to it. init must
 * be called first; until then, the methods without a context show nothing.
 */
package cn.garrotro.miao.baseview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's short message: one toast at a time, shown on the main thread from any thread.
 */
public class MToast {

    private static final String NET_ERROR = "亲,网络不给力啊~";

    private static Context appContext;
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        show(appContext, msg);
    }

    public static void showToast(Context context, String msg) {
        // A null context falls back to the one stored by init.
        show(context == null ? appContext : context.getApplicationContext(), msg);
    }

    public static void showNetToast() {
        show(appContext, NET_ERROR);
    }

    private static void show(final Context context, final String msg) {
        // A missing context or an empty or null message is dropped silently.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call runs show again on the main thread, where it passes this check.
            handler.post(() -> show(context, msg));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}

/*
 * Static shortcuts that pass messages on to MToast; all three no-network methods end in the same
 * fixed network message.
 */
package cn.garrotro.miao.baseview;

import android.content.Context;

/**
 * 提示，交给 MToast
 */
public class ToastUtils {

    public static void show(String msg) {
        MToast.showToast(msg);
    }

    public static void show(Context context, String msg) {
        MToast.showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        // The context must not be null here, because getString is called on it before MToast's
        // null check.
        MToast.showToast(context, context.getString(resId));
    }

    public static void showWithContext(Context context, String msg) {
        show(context, msg);
    }

    public static void showNetworkError() {
        showNoNetwork();
    }

    public static void showNoNetwork() {
        MToast.showNetToast();
    }

    public static void showNoNetworkToast() {
        showNoNetwork();
    }
}

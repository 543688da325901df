package cn.garrotro.miao.push;

import android.content.Context;

import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.dataswap.push.PushReportManager;

/**
 * Hands what the phone makers' push receivers get (JPush, Xiaomi, Huawei) to the app's push
 * handling: a registration id is reported to the server, a pass-through message is handled like
 * a Getui one, and a tapped notification opens its page.
 */
public class PushDispatcher {

    private static PushDispatcher instance;

    private final Context context;

    private PushDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new PushDispatcher(context);
        }
        return instance;
    }

    /**
     * @param type 1 JPush, 2 Xiaomi, 3 Huawei
     */
    public void onRegIdReceived(int type, String regId) {
        PushReportManager.getInstance(context).pushUpload(type, regId);
    }

    /** A pass-through message: its JSON payload. */
    public void onMessageReceived(String msg) {
        CommonPushManager.getInstance(context).onMessageReceived(context, msg);
    }

    /** A notification the system has shown: its extras as JSON. Nothing is done until it is tapped. */
    public void onNotificationArrived(String extras) {
    }

    /** A tapped notification: its extras as JSON, which name the page to open. */
    public void onNotificationClick(String extras) {
        if (extras != null) {
            CommonPushManager.getInstance(context).jumpDetail(extras);
        }
    }
}

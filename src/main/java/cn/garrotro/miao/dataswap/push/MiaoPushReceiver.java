/*
 * Initialises the app's common components, then forwards intents whose type extra is push_message
 * to the shared CommonPushManager, using the content extra as the payload.
 */
package cn.garrotro.miao.dataswap.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.dataswap.CommonInit;

public class MiaoPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the null check, so initialisation happens on every delivery.
        CommonInit.init((Application) context.getApplicationContext());
        if (intent == null || context == null) {
            return;
        }
        CommonPushManager pushManager = CommonPushManager.getInstance(context);

        String type = intent.getStringExtra("type");
        String msg = intent.getStringExtra("content");
        if ("push_message".equals(type)) {
            pushManager.onMessageReceived(context,msg);
        }
    }


}

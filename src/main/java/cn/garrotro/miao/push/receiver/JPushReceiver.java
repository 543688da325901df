/*
 * Static broadcast receiver for JPush intents that branches on the intent action and relays
 * registration IDs, custom messages and notification extras to the PushDispatcher singleton,
 * logging every intent with all its extras first. Registration IDs are passed with type 1 only
 * when the network is up and the manufacturer name does not contain xiaomi. Arrival and open
 * events pass the raw EXTRA string, while rich-push callbacks and unknown actions are only logged.
 */
package cn.garrotro.miao.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.miao.push.PushDispatcher;
import cn.garrotro.miao.utils.NetworkUtil;

public class JPushReceiver extends BroadcastReceiver {

    private static final String logTag = "jpush_push_receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(logTag, "onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(logTag, "\u63a5\u6536Registration Id : " + regId);
            // An empty manufacturer becomes unknown so the contains check below still runs;
            // otherwise lowercasing makes the match case-insensitive, e.g. Xiaomi becomes xiaomi
            // and the ID is not forwarded.
            String manufacturer = Build.MANUFACTURER;
            if(TextUtils.isEmpty(manufacturer)){
                manufacturer = "unknown";
            }else {
                manufacturer = manufacturer.toLowerCase();
            }
            if(NetworkUtil.isNetworkAvailable(context) && !manufacturer.contains("xiaomi")) {
                PushDispatcher.getInstance(context).onRegIdReceived(1, regId);
            }
        }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            Log.d(logTag, "JPushInterface.ACTION_MESSAGE_RECEIVED = "+ msg);
            PushDispatcher.getInstance(context).onMessageReceived(msg);
        }else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(logTag, "\u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            String data = bundle.getString("cn.jpush.android.EXTRA");
            try{
                // Only this branch wraps the dispatcher call, so an exception from
                // onNotificationArrived is printed rather than propagated; the opened branch below
                // has no such guard.
                PushDispatcher.getInstance(context).onNotificationArrived(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String data = bundle.getString("cn.jpush.android.EXTRA");
            Log.d(logTag, "\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5:" + data);
            PushDispatcher.getInstance(context).onNotificationClick(data);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(logTag, "\u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else {
            Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID is stored as an int, so it is read with getInt; Bundle.getString
            // returns null for non-string values, which is what any other non-string extra prints
            // as.
            if(key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}

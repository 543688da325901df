/*
 * Receives callbacks from the Huawei HMS push library and hands their payloads to the
 * PushDispatcher singleton, fetched with getInstance(context) on each call. Tokens go to
 * onRegIdReceived with type 3, and pass-through bytes are decoded as UTF-8 text for
 * onMessageReceived. A notification open or button click cancels its notification when an ID is
 * given, caches the pushMsg extra in SharedPreferences and forwards the first element of that JSON
 * array. Connection-state reports are only logged.
 */
package cn.garrotro.miao.push.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.garrotro.miao.push.PushDispatcher;

import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;

public class HuaWeiPushReceiver extends PushReceiver {

    private final String logTag = HuaWeiPushReceiver.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Read only for the log line; just the token reaches the dispatcher.
        String belongId = extras.getString("belongId");
        String content = "\u83b7\u53d6token\u548cbelongId\u6210\u529f\uff0ctoken = " + token + ",belongId = " + belongId;
        Log.d(logTag, content);
        PushDispatcher.getInstance(context).onRegIdReceived(3, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle){
        try{
            String content = "\u6536\u5230\u4e00\u6761Push\u6d88\u606f\uff1a " + new String(msg, "UTF-8");
            Log.d(logTag, content);
            // Decoding failures and exceptions from the dispatcher land in the same catch, so
            // neither escapes to the push library.
            PushDispatcher.getInstance(context).onMessageReceived(new String(msg, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.d(logTag, "onEvent event = " + event);

        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the extra is absent, so nothing is cancelled then.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");

            //缓存 content
            SharedPreferences sharedPreferences = context.getSharedPreferences("HUAWEI_PUSH_MSG_KEY", Context.MODE_PRIVATE);
            // The file name and key are the same string; per SharedPreferences rules, a null
            // pushMsg removes the key instead of storing null.
            sharedPreferences.edit().putString("HUAWEI_PUSH_MSG_KEY",content).apply();


            Log.d(logTag, "\u6536\u5230\u901a\u77e5\u9644\u52a0\u6d88\u606f\uff1a " + content);

            try {
                // json content
                String dataItem = extras.getString("pushMsg");
                // Example: pushMsg [{"a":"1"},{"b":"2"}] forwards {"a":"1"}; an empty array, a
                // non-array value or a missing extra throws here and nothing is dispatched.
                JSONArray jsonArray = new JSONArray(dataItem);
                PushDispatcher.getInstance(context).onNotificationClick(jsonArray.get(0).toString());
            }catch (Throwable e){

            }

        }
        // Runs for every event, handled or not, after the local handling.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String content = "\u67e5\u8be2push\u901a\u9053\u72b6\u6001\uff1a " + (pushState ? "\u5df2\u8fde\u63a5" : "\u672a\u8fde\u63a5");
            Log.d(logTag, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Static helpers for two transport paths. The sendMsg overloads wrap a payload in a Message posted
 * to a Messenger; all of them end in the Bundle version. The sendBroadcast overloads put the what
 * code and payload into Intent extras under fixed keys "what", "state", "content" and "bean". The
 * registerBleReceiver overloads register a receiver for one fixed action, optionally plus
 * caller-given actions.
 */
package cn.garrotro.miao.dataswap.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonServiceUtil {

    /**
     * Registered on the given context, so the caller must unregister it on that same context.
     */
    public static void registerBleReceiver(Context context, BroadcastReceiver messageReceive) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.funtlk.miao.action.ble");
        context.registerReceiver(messageReceive, filter);
    }

    public static void sendMsg(Messenger targetMessenger, int what) {
        // The cast selects the Bundle overload; a bare null would be ambiguous among the
        // JSONObject, bean and Bundle overloads.
        sendMsg(targetMessenger, what, (Bundle) null);
    }

    public static void sendMsg(Messenger targetMessenger, int what, JSONObject json) {
        Bundle bundle = new Bundle();
        // A null json still sends an empty Bundle, so readers get no "content" key rather than no
        // data.
        if (json != null)
            bundle.putString("content", json.toString());
        sendMsg(targetMessenger, what, bundle);
    }

    public static void sendMsg(Messenger targetMessenger, int what, CommonServiceMsgBean content) {
        Bundle bundle = new Bundle();
        if (content != null) {
            bundle.putParcelable("bean", content);
        }
        sendMsg(targetMessenger, what, bundle);
    }

    public static void sendMsg(Messenger targetMessenger, int what, Bundle bundle) {
        // Message.obtain reuses a pooled Message.
        Message msg = Message.obtain(null, what);
        if (bundle != null)
            msg.setData(bundle);
        try {
            targetMessenger.send(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadcast(Context context, String action, int what,boolean result) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("what", what);
        // Broadcasts carry "state" as a boolean, while Messenger replies from CommonService carry
        // it as an int.
        broadcastIntent.putExtra("state",result);
        broadcastIntent.addFlags(0x01000000);
        context.sendBroadcast(broadcastIntent);
    }

    public static void sendBroadcast(Context context, String action, int what, String jsonStr) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("what", what);
        // A null or empty string leaves out "content" entirely.
        if (!TextUtils.isEmpty(jsonStr))
            broadcastIntent.putExtra("content", jsonStr);
        broadcastIntent.addFlags(0x01000000);
        context.sendBroadcast(broadcastIntent);
    }

    public static void sendBroadcast(Context context, String action, int what) {
        // The cast selects the String overload, which then adds no "content" extra.
        sendBroadcast(context, action, what, (String) null);
    }

    public static void sendBroadcast(Context context, String action, int what, Parcelable content) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("what", what);
        Bundle bundle = new Bundle();
        if (content != null) {
            bundle.putParcelable("bean", content);
        }
        // With a null content the bundle is empty, so receivers find no "bean" extra.
        broadcastIntent.putExtras(bundle);
        broadcastIntent.addFlags(0x01000000);
        context.sendBroadcast(broadcastIntent);
    }

    public static void sendBroadcast(Context context, String action, int what, Serializable content) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(action);
        broadcastIntent.putExtra("what", what);
        // Unlike the Parcelable overload, content is put without a null check.
        broadcastIntent.putExtra("bean", content);
        broadcastIntent.addFlags(0x01000000);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * 注册接收固件广播接口
     *
     * @param context        上下文
     * @param messageReceive 接收器
     * @param actions        需要接收广播消息的Action
     */
    public static void registerBleReceiver(Context context, BroadcastReceiver messageReceive, String... actions) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.funtlk.miao.action.ble");
        // Null or empty actions leave only the fixed action in the filter.
        if (actions != null && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                filter.addAction(actions[i]);
            }
        }
        context.registerReceiver(messageReceive, filter);
    }
}

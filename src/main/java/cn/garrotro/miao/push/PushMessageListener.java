/*
 * Callback contract for delivered push content: a raw pass-through string, and extras maps for
 * notifications that arrive or are clicked.
 */
package cn.garrotro.miao.push;

import android.content.Context;

import java.util.Map;

/**
 *  Push消息监听器
 */
public interface PushMessageListener {

    void onMessageReceived(Context context, String msg); //透传消息接收
    void onNotificationArrived(Context context, Map<String, String> map); //通知消息送达
    void onNotificationClick(Context context, Map<String, String> map);   //通知消息点击
}

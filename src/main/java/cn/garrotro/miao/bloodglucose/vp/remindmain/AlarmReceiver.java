/*
 * Turns the alarm broadcast scheduled by RemindActivity into a notification whose title and text
 * come from the intent's "title" and "content" extras. Tapping the notification opens
 * BloodGlicoseHomeActivity and dismisses the notification through auto-cancel.
 */
package cn.garrotro.miao.bloodglucose.vp.remindmain;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.vp.home.BloodGlicoseHomeActivity;

/**
 * 类描述：   餐后两小时血糖监测提醒的通知广播
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        shownotification(context, intent);
    }

    // 显示Notification
    public void shownotification(Context context, Intent intent) {
        // 创建PendingIntent
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, BloodGlicoseHomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建NotificationCompat.Builder对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(intent.getStringExtra("title"))
                .setTicker("晴安")
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_luancher);

        // 获取NotificationManager实例
        NotificationManager notifyManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is fixed at 1005, and the old notification is cancelled before the new one is
        // posted under the same id, so a later alarm replaces the earlier reminder instead of
        // stacking a second one.
        notifyManger.cancel(1005);
        notifyManger.notify(1005, builder.build());
    }
}

/*
 * Posts a notification when an alarm broadcast arrives, using the intent's "title" and "content"
 * extras. Tapping the notification dismisses it and sends a broadcast to NotificationReceiver.
 */
package cn.garrotro.miao.module_home.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import cn.garrotro.miao.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        shownotification(context, intent);
    }

    public void shownotification(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // and replaces its extras with those of the new, extra-less intent.
        PendingIntent broadcast = PendingIntent
                .getBroadcast(context,
                        0,
                        new Intent(context, NotificationReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle(intent.getStringExtra("title"))
                .setTicker("妙健康")
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(broadcast)
                .setAutoCancel(true).setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_luancher);
        NotificationManager systemService = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new alarm replace the notification already showing instead of
        // stacking another.
        systemService.notify(0, builder.build());

    }
}

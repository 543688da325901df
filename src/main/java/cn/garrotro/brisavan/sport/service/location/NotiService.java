/*
 * Base service that can move itself to the foreground with a low-importance ongoing notification
 * and back again; binding is refused by returning null from onBind.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 定位服务的基类：applyNotiKeepMech 以前台通知保活，unApplyNotiKeepMech 撤下
 */
public class NotiService extends Service {
    /**
     * One fixed id, so a repeated call replaces the notification instead of adding a second.
     */
    private static final int NOTI_ID = 2001;
    private static final String CHANNEL_ID = "sport_location";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void applyNotiKeepMech() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel; creating the same channel id again is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "运动定位", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle("运动中").setContentText("正在记录运动轨迹")
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_mylocation)
                .build();
        startForeground(NOTI_ID, notification);
    }

    public void unApplyNotiKeepMech() {
        // true also removes the notification.
        stopForeground(true);
    }
}

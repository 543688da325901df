/*
 * Posts a status-bar notification on the app's one channel; tapping it opens the given intent and
 * cancels the notification.
 */
package cn.garrotro.miao.custom.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The app's notifications in the status bar.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "miao_app";
    private static final String CHANNEL_NAME = "通知";

    /**
     * Shared by every call and raised each time, so each notification gets its own id and
     * PendingIntent request code; it starts again at 1000 when the process restarts.
     */
    private static int notifyId = 1000;

    /**
     * Posts a notification that opens the intent when tapped.
     */
    public static void addAppNotify(Context context, String ticker, CharSequence title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel that already exists with the same values does
            // nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = notifyId++;
        // The distinct request code keeps FLAG_UPDATE_CURRENT from rewriting an earlier
        // notification's intent.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Falls back to the platform's default icon when the app declares none.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}

/*
 * Runs a started Android service that cannot be bound. On each start command it registers a
 * receiver for the close broadcast, and it unregisters that receiver in onDestroy. It can also
 * move itself into and out of the foreground with a notification built by Utils.
 */
package cn.garrotro.miao.sport.service.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

public class NotiService extends Service {

    /**
     * Fixed id for the foreground notification; startForeground rejects an id of zero.
     */
    private static int notificationId = 1;

    private Utils.CloseServiceReceiver closeReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        closeReceiver = new Utils.CloseServiceReceiver(this);
        registerReceiver(closeReceiver, Utils.createCloseFilter());

        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        if (null != closeReceiver) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * 开启前台服务 并发出通知栏
     */
    protected void startForegroundNotification() {
        startForeground(notificationId, Utils.createNotification(getBaseContext()));

    }

    /**
     * 停止前台服务 不发出通知栏
     */
    public void stopForegroundNotification() {
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

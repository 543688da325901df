/*
 * Holds the wake lock it was given while the screen is off, and lets it go when the screen turns
 * back on or the user unlocks, so the device keeps running between those broadcasts.
 */
package cn.garrotro.brisavan.sport.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * 锁屏时持有唤醒锁让定位继续，亮屏或解锁时释放
 */
public class PowerReceiver extends BroadcastReceiver {
    private final PowerManager.WakeLock wakeLock;

    public PowerReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no lock there is nothing to manage, so every broadcast is ignored.
        if (wakeLock == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The isHeld check stops a repeated screen-off broadcast from acquiring the lock a
            // second time.
            if (!wakeLock.isHeld()) {
                // 60 * 60 * 1000 = 3,600,000 ms, so the lock lapses on its own after one hour even
                // if no screen-on or unlock broadcast comes.
                wakeLock.acquire(60 * 60 * 1000L);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}

/*
 * Relays the custom "press_music_lock" broadcast to one LockStateListener, passing on its "islock"
 * flag. A caller builds it with a Context, calls registerLockReceiver to store the listener and
 * register with that context, and later calls unRegisterLockReceiver on the same instance.
 * Registration failures are only printed.
 */
package cn.garrotro.miao.player.musiclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*
 * 监听锁屏广播
 */
public class LockReceiver extends BroadcastReceiver{

    private Context context;

    private LockStateListener lockStateListener;

    public LockReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen-off broadcasts also match the filter, but they fall through here and never reach
        // the listener.
        if (intent.getAction().equals("press_music_lock")) {
            if (lockStateListener != null) {
                // A broadcast without the extra reads as false, meaning no lock screen is showing.
                boolean isLock = intent.getBooleanExtra("islock", false);//是否存在锁屏界面
                lockStateListener.isLock(isLock);
            }
        }
    }

    /**
     * 注册广播
     * @param lockStateListener
     */
    public void registerLockReceiver(LockStateListener lockStateListener) {
        try {
            this.lockStateListener = lockStateListener;
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_SCREEN_OFF);
            iFilter.addAction("press_music_lock");
            context.registerReceiver(this, iFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁广播监听
     */
    public void unRegisterLockReceiver() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface LockStateListener {
        void isLock(boolean isLock);
    }
}

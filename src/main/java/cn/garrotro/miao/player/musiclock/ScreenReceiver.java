/*
 * Passes the system's screen-off and screen-on broadcasts to one ScreenListener.
 * registerScreenReceiver stores the listener and registers this receiver for both actions, and
 * unRegisterScreenReceiver unregisters it and drops the listener, so the listener is called only
 * between those two calls.
 */
package cn.garrotro.miao.player.musiclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the player when the screen goes off (to show the lock-screen player) and on again.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public interface ScreenListener {
        void screenOn();

        void screenOff();
    }

    private final Context context;
    private ScreenListener listener;

    public ScreenReceiver(Context context) {
        this.context = context;
    }

    public void registerScreenReceiver(ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not receivers declared in the manifest.
        context.registerReceiver(this, filter);
    }

    public void unRegisterScreenReceiver() {
        context.unregisterReceiver(this);
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener the broadcast is ignored, and so is any action other than the two
        // below.
        if (listener == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.screenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            listener.screenOn();
        }
    }
}

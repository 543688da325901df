/*
 * Delivers messages on the main looper to a Callback held only weakly. Once the callback is
 * collected, queued messages are dropped silently, so the handler does not keep its owner alive.
 */
package cn.garrotro.miao.utils.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用回调，回调被回收后消息不再处理
 */
public class WeakHandler extends Handler {

    private final WeakReference<Handler.Callback> callback;

    public WeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Reading the reference once into a local keeps it from being cleared between the check
        // and the call.
        Handler.Callback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}

/*
 * A singleton sleep timer that counts down once per second on the service's Handler, reports the
 * remaining milliseconds to a callback, and stops PlayService at zero. init must run before start,
 * because start and every tick use the callback and handler. While paused, ticks keep firing and
 * reporting, but the time does not go down.
 */
package cn.garrotro.miao.player.service;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * 定时结束类
 */

public class QuitTimer {
    private PlayService playService;
    private Handler handler;
    private EventCallback<Long> callback;
    //剩余时间：毫秒
    private long remainingMillis;
    private boolean paused = false;

    /**
     * 定时结束的倒计时
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                remainingMillis -= 1000;
            }
            if (remainingMillis > 0) {
                callback.onEvent(remainingMillis);
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                if (handler != null) {
                    handler.removeCallbacks(tickRunnable);
                }
                playService.stop();
            }
        }
    };

    public static QuitTimer getInstance() {
        return QuitTimerHolder.INSTANCE;
    }

    public void init(@NonNull PlayService playService,@NonNull Handler handler,@NonNull EventCallback<Long> callback){
        this.playService = playService;
        this.handler = handler;
        this.callback = callback;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void start(long millis) {
        stop();
        if (millis > 0) {
            // The extra second offsets the decrement on the first tick, which runs at once:
            // start(60000) sets 61000 and reports 60000 immediately.
            remainingMillis = millis + 1000;
            if (handler != null) {
                handler.post(tickRunnable);
            }
        } else {
            remainingMillis = 0;
            callback.onEvent(remainingMillis);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    private QuitTimer() {
    }

    private static class QuitTimerHolder {
        private static final QuitTimer INSTANCE = new QuitTimer();
    }
}

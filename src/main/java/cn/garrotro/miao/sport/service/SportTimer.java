/*
 * Counts elapsed session seconds with a one-second TickCountDownTimer, incrementing time on each
 * unpaused tick and passing the new count to the listener. start always resets the count to zero
 * and replaces any existing timer. pause and resume only forward to the timer and do nothing
 * before start. stop zeroes the count and drops the timer, but only when a timer exists.
 */
package cn.garrotro.miao.sport.service;

import cn.garrotro.miao.sport.utils.TimeFormatUtil;
import cn.garrotro.miao.utils.timer.TickCountDownTimer;

public class SportTimer {
    private TickCountDownTimer timer;

    private long time;

    private onTimeChangeListener listener;

    /**
     * Any value set here is overwritten with 0 by the next start call.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public onTimeChangeListener getListener() {
        return listener;
    }

    public void setListener(onTimeChangeListener listener) {
        this.listener = listener;
    }

    public long getTime(){
        return time;
    }



    public void start() {
        time = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new TickCountDownTimer(1000L) {
            @Override
            public void onTick(long last) {
                // Ticks that arrive while paused are skipped, so time counts only active seconds:
                // ten ticks with three paused leaves time at 7.
                if (timer != null && !timer.isPaused()) {
                    time++;
                    if (listener != null) {
                        listener.onTimeChange(time);
                    }
                    TimeFormatUtil.format(time, TimeFormatUtil.DEFAULT_FORMAT);
                }
            }
        };
        timer.start();
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void resume() {
        if (timer != null) {
            timer.resume();
        }
    }

    //stop复位计时相关参数
    public void stop(){
        // Without a running timer, stop leaves time untouched.
        if (timer != null) {
            time = 0;
            timer.cancel();
            timer=null;
        }
    }

    public interface onTimeChangeListener{
        void onTimeChange(Long changeTime);
    }
}

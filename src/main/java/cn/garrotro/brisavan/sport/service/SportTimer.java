/*
 * Counts elapsed whole seconds on a 1000 ms MUnlimitedCountDownTimer: each tick adds 1 to
 * currentTime and reports it to the listener, so after 90 ticks the listener sees 90. start and
 * stop both reset the count to 0, while pause and restart act only on a timer that already exists.
 */
package cn.garrotro.brisavan.sport.service;

import cn.garrotro.brisavan.sport.utils.TUtils;
import cn.garrotro.miao.utils.timer.MUnlimitedCountDownTimer;

public class SportTimer {

    private MUnlimitedCountDownTimer timer;
    private long currentTime;
    private onTimeChangeListener listener;

    public onTimeChangeListener getOnTimeChangeListener() {
        return listener;
    }

    public long getmCurrentTime() {
        return currentTime;
    }

    public void pause() {
        if (timer != null)
            timer.pause();
    }

    public void restart() {
        if (timer != null)
            timer.restart();
    }

    public void setOnTimeChangeListener(onTimeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * start resets the count to 0, so a value set before start is lost.
     */
    public void setmCurrentTime(long mCurrentTime) {
        this.currentTime = mCurrentTime;
    }

    public void start() {
        currentTime = 0L;
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        // Any running timer is stopped and dropped first, so only one timer ticks this counter.
        timer = new MUnlimitedCountDownTimer(1000L) {
            @Override
            public void onTick(long elapsedTime) {

                // Ticks that arrive after stop are ignored, so the count cannot grow once stopped.
                if (timer != null && !timer.isStop()) {
                    currentTime += 1;
                    if (listener != null)
                        listener.onTimeChange(currentTime);

                    TUtils.formatDate(currentTime, TUtils.format);

                }

            }

        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            currentTime = 0L;
            timer.stop();
            timer = null;

        }
    }


    public interface onTimeChangeListener {
        void onTimeChange(Long time);
    }
}

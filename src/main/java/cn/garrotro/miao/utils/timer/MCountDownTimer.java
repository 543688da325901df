package cn.garrotro.miao.utils.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new MCountDownTimer(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class MCountDownTimer implements Handler.Callback {

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;
    /**
     * The total number of millis left until the completion of this timer
     */
    private final long millisInFuture;
    private long pausedRemaining;
    private boolean stopped = true;
    private long stopTimeMillis;
    private boolean paused = false;
    private static final int MSG_TICK = 1;

    private WeakHandler handler;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MCountDownTimer(long millisInFuture, long countDownInterval) {
        // Intervals of zero or below become 1 ms, so the `while (delay < 0)` loop in handleMessage
        // always ends.
        if (countDownInterval <= 1) {
            countDownInterval = 1;
        }

        // Only intervals above 1000 ms add 15 ms to the total; for example, 30000 with 2000
        // becomes 30015.
        if (countDownInterval > 1000) {
            millisInFuture += 15;
        }
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;

        handler = new WeakHandler(this);
    }

    /**
     * Start the countdown with the given remaining time.
     */
    private synchronized MCountDownTimer startTimer(boolean isDelay, long millisInFuture) {
        // A running timer ignores further start calls, which is why restart sets stopped back to
        // true first.
        if (!stopped) {
            return this;
        }
        stopped = false;

        // With no time left, onFinish runs at once, on the caller's thread, and no tick is sent.
        if (millisInFuture <= 0) {
            onFinish();
            stop();
            return this;
        }

        // The end time is kept on the elapsedRealtime clock, so changes to the wall clock do not
        // move it.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;

        Message msg = new Message();
        msg.what = MSG_TICK;
        // Any queued tick is removed first, so at most one tick message is pending.
        handler.removeMessages(MSG_TICK);
        if (isDelay) {
            handler.sendMessageDelayed(msg, countDownInterval);
        } else {
            handler.sendMessage(msg);
        }
        return this;
    }


    @Override
    public boolean handleMessage(Message msg) {
        synchronized (this) {
            // A tick still queued after stop or pause is dropped here.
            if (stopped || paused) {
                return false;
            }

            final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

            // onFinish runs before stop(), so isStop() still returns false inside onFinish.
            if (millisLeft <= 0) {
                onFinish();
                stop();
            } else {
                // The next delay is measured from when this tick started. For example, with a 1000
                // ms interval and an onTick that takes 2300 ms, delay is -1300, which becomes 700.
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += countDownInterval;

                Message message = new Message();
                message.what = MSG_TICK;
                handler.removeMessages(MSG_TICK);
                handler.sendMessageDelayed(message, delay);
            }
        }
        return false;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * 是否暂停中
     *
     * @return
     */
    public final boolean isPause() {
        return paused;
    }

    /**
     * 是否停止中
     *
     * @return
     */
    public final boolean isStop() {
        return stopped;
    }

    /**
     * pause timer
     */
    public final synchronized void pause() {
        if (stopped) {
            return;
        }
        paused = true;
        // The time left is frozen here, and restart resumes the countdown from it.
        pausedRemaining = stopTimeMillis - SystemClock.elapsedRealtime();

        handler.removeMessages(MSG_TICK);
    }

    /**
     * resume timer
     */
    public final synchronized void restart() {
        if (stopped || !paused) {
            return;
        }
        paused = false;
        stopped = true;// 需要将stopped置为true，因为在startTimer方法开始时有以此判断的语句
        startTimer(true, pausedRemaining);
    }

    /**
     * stop is not final. handleMessage calls it after onFinish, so an override also runs at the
     * end of the countdown.
     */
    public synchronized void stop() {
        stopped = true;
        paused = false;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized void start() {
        startTimer(true, millisInFuture);
    }

    public final synchronized void start(boolean delay) {
        startTimer(delay, millisInFuture);
    }
}

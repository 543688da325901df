/*
 * Drives a fling on a LoopView. Each timer tick moves totalScrollY by the current velocity, slows
 * that velocity by 20, and asks the view's handler to redraw. A non-looping wheel is stopped at
 * its first and last rows. Once the speed falls to 20 or less, the task cancels its timer and
 * sends MSG_SETTLE.
 */
package cn.garrotro.miao.custom.dialog.selectdialog;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    final float initialVelocity;
    final Timer timer;
    float currentVelocity;

    LoopTimerTask(LoopView loopView, float velocity, Timer timer) {
        super();
        this.loopView = loopView;
        this.initialVelocity = velocity;
        this.timer = timer;
        // A marker meaning the starting velocity has not been applied yet; the first run replaces
        // it.
        this.currentVelocity = 2.147484E09F;
    }

    @Override
    public final void run() {
        // 用于平滑移动的实现，就是不断的通过Handler不断绘制每一帧，来实现平滑移动
        if (this.currentVelocity == 2.147484E09F) {
            // Speed is capped at 2000 in either direction, so a starting velocity of -3500 becomes
            // -2000.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }

        // At 20 or below the fling ends: the timer stops and MSG_SETTLE is sent once.
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
            this.timer.cancel();
            this.loopView.handler.sendEmptyMessage(LoopView.MSG_SETTLE);
        } else {
            // Moves by one hundredth of the velocity each tick, so 2000 moves 20. A positive
            // velocity lowers totalScrollY.
            int move_y = (int) (this.currentVelocity * 10.0F / 1000.0F);
            loopView.totalScrollY -= move_y;
            if (!loopView.isLoop) {
                // A row is maxTextHeight times lineSpacingMultiplier. Reaching either bound pins
                // the offset and sets the speed to 40. The step below cuts that to 20, so the next
                // tick ends the fling.
                if (loopView.totalScrollY <= (int) (-loopView.initPosition
                        * (loopView.maxTextHeight * loopView.lineSpacingMultiplier))) {
                    this.currentVelocity = 40.0F;
                    loopView.totalScrollY = (int) (-loopView.initPosition
                            * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.initPosition)
                        * (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
                    loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.initPosition)
                            * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                    this.currentVelocity = -40.0F;
                }
            }

            // Decays toward zero by 20 each tick; starting from 2000, the speed reaches 20 after
            // 99 ticks.
            if (this.currentVelocity < 0.0F) {
                this.currentVelocity += 20.0F;
            } else {
                this.currentVelocity -= 20.0F;
            }

            this.loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
        }
    }
}

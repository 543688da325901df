/*
 * Runs on the LoopView's scheduler every 10 ms after a fling, moving scrollOffset by a shrinking
 * velocity and posting message 1000 to the view's handler after each step. The first run clamps
 * the fling velocity to ±2000; each run then takes 20 off its magnitude, and once that magnitude
 * is 20 or less the task cancels its own schedule and posts message 2000 instead.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

final class InertiaTimerTask implements Runnable {
    final float flingVelocity;
    final LoopView loopView;
    float velocity;
    
    InertiaTimerTask(LoopView loopview, float flingVelocity) {
        loopView = loopview;
        // Marker meaning no starting velocity has been taken yet; the first run replaces it.
        velocity = 2.1474836E09F;
        this.flingVelocity = flingVelocity;
    }
    @Override
    public final void run() {
        if (velocity == 2.1474836E09F) {
              if (Math.abs(flingVelocity) > 2000F) {
                if (flingVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = flingVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Distance for one 10 ms tick: px per second times 0.01, e.g. 2000 gives 20 px; positive
        // velocity lowers scrollOffset.
        int step = (int) ((velocity * 10F) / 1000F);
        loopView.scrollOffset = loopView.scrollOffset - step;
        if (!loopView.isLoop) {
            float itemSpacing = loopView.lineSpacingMultiplier * (float) loopView.itemHeight;
            // Without looping, reaching either end clamps scrollOffset and sets velocity to ±40,
            // which drops to ±20 below so the next run stops the task.
            if (loopView.scrollOffset <= (int) ((float) (-loopView.startIndex) * itemSpacing)) {
                velocity = 40F;
                loopView.scrollOffset = (int) ((float) (-loopView.startIndex) * itemSpacing);
            } else if (loopView.scrollOffset >= (int) ((float) (loopView.items.size() - 1 - loopView.startIndex) * itemSpacing)) {
                loopView.scrollOffset = (int) ((float) (loopView.items.size() - 1 - loopView.startIndex) * itemSpacing);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}

/*
 * Scrolls a LoopView toward a target by a shrinking step on each run: the first run takes the full
 * offset, and every run moves a tenth of what remains, at least one unit, adding it to
 * scrollOffset and sending message 1000. Once nothing remains, it cancels the view's future and
 * sends 3000.
 */
package cn.garrotro.miao.bloodglucose.customview.dietloopview;

/**
 * Smooth scroll the wheel from its current position to a given position
 */
final class SmoothScrollTimerTask implements Runnable{
    int realTotalOffset;
    int realOffset;
    int offset;
    final LoopView loopView;

    SmoothScrollTimerTask(LoopView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // The cast truncates toward zero, so 25 gives steps of 2 and remaining 23, while -5 gives
        // 0, which is then forced to -1.
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.scrollOffset += realOffset;

            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset -= realOffset;
        }
    }
}

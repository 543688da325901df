package cn.garrotro.miao.bloodglucose.customview.dietloopview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the wheel's timer ticks to the main thread: 1000 redraws, 2000 (a fling has run out)
 * snaps to the nearest row, 3000 (a snap has ended) tells the listener which item is selected.
 */
final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        super(Looper.getMainLooper());
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                loopView.startSmoothScroll(LoopView.ACTION.FLING);
                break;
            case 3000:
                loopView.notifyItemSelected();
                break;
        }
    }
}

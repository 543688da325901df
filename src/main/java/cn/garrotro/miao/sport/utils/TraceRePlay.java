/*
 * Replays a list of map points over time. run, on a worker thread, hands each LatLng to a handler
 * on the main looper and sleeps intervalMs between points, then sends a finish message. MyHandler
 * delivers these to the listener on the main thread. cancel sets a volatile flag that the loop
 * checks before each point.
 */
package cn.garrotro.miao.sport.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;

public class TraceRePlay implements Runnable {

    private static final int WHAT_POINT = 1;
    private static final int WHAT_FINISH = 2;
    private MyHandler handler;
    private List<LatLng> points;
    private int intervalMs;
    private TraceRePlayListener listener;
    private volatile boolean cancelled = false;

    public TraceRePlay(List<LatLng> points, int durationMs, TraceRePlayListener listener) {
        this.points = points;
        // The value is a per-point delay, not a total duration: 3 points at 500 ms take about 1500
        // ms, because the loop also sleeps after the last point.
        this.intervalMs = durationMs;
        this.listener = listener;
        handler = new MyHandler(this);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                if (cancelled) {
                    break;
                }
                LatLng p = points.get(i);
                Message message = handler.obtainMessage();
                message.what = WHAT_POINT;
                message.obj = p;
                handler.sendMessage(message);
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A cancelled replay gets no finish callback, and a null list sends no messages at
            // all.
            if (!cancelled) {
                Message message = handler.obtainMessage();
                message.what = WHAT_FINISH;
                handler.sendMessage(message);
            }
        }
    }

    public interface TraceRePlayListener {
        public void onTraceUpdating(LatLng p);

        public void onTraceUpdateFinish();
    }

    static class MyHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the player alive; if it was collected,
         * messages are ignored.
         */
        WeakReference<TraceRePlay> playerRef;

        public MyHandler(TraceRePlay player) {
            super(Looper.getMainLooper());
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TraceRePlay player = playerRef.get();
            if (player == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_POINT:
                    LatLng p = (LatLng) msg.obj;
                    if (player.listener != null) {
                        player.listener.onTraceUpdating(p);
                    }
                    break;
                case WHAT_FINISH:
                    if (player.listener != null) {
                        player.listener.onTraceUpdateFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

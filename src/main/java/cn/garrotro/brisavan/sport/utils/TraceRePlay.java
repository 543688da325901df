/*
 * Meant to run on its own thread. run posts each LatLng to the listener on the main looper and
 * sleeps interval ms after each post. stopTrace or an interrupt ends the replay without the finish
 * callback.
 */
package cn.garrotro.brisavan.sport.utils;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹回放：在工作线程按 interval 毫秒逐点推进，每点和结束都在主线程回调
 */
public class TraceRePlay implements Runnable {

    public interface TraceRePlayListener {
        void onTraceUpdating(LatLng latLng);

        void onTraceUpdateFinish();
    }

    private final List<LatLng> trace;
    private final long interval;
    private final TraceRePlayListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * volatile makes a stopTrace call from another thread visible to the loop.
     */
    private volatile boolean stopped;

    public TraceRePlay(List<LatLng> trace, long interval, TraceRePlayListener listener) {
        this.trace = trace;
        this.interval = interval;
        this.listener = listener;
    }

    public void stopTrace() {
        stopped = true;
    }

    @Override
    public void run() {
        if (trace != null) {
            for (final LatLng p : trace) {
                // Checked once per point, so after stopTrace at most one more sleep passes before
                // run returns. Points already posted still reach the listener.
                if (stopped) {
                    return;
                }
                main.post(() -> listener.onTraceUpdating(p));
                try {
                    // The sleep also follows the last point. Three points at 500 ms are posted at
                    // about 0, 500 and 1000 ms, and the finish at about 1500 ms.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    // An interrupt ends the replay at once and skips the finish callback.
                    return;
                }
            }
        }
        // A null trace comes straight here, so the finish is posted at once.
        if (!stopped) {
            main.post(listener::onTraceUpdateFinish);
        }
    }
}

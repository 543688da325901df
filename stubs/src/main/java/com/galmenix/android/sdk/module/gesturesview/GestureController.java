// Stand-in for the gesture library the HH video-consultation SDK carries (module.gesturesview; the SDK is served by
// no registry): hands a view's taps to its listener through the platform's GestureDetector (no zoom or pan).
package com.galmenix.android.sdk.module.gesturesview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Passes each touch to a platform GestureDetector and relays its tap callbacks to the one
 * listener, if set. onDown always claims the gesture so its later events still arrive, and up or
 * cancel is reported after the detector has run.
 */
public class GestureController {

    public interface OnGestureListener {
        void onDown(MotionEvent event);

        void onUpOrCancel(MotionEvent event);

        boolean onSingleTapUp(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        void onLongPress(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);
    }

    private final GestureDetector detector;
    private OnGestureListener listener;

    public GestureController(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap(e);
            }
        });
    }

    public void setOnGesturesListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouch(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onUpOrCancel(event);
        }
        return handled;
    }
}

/*
 * WrapMotionEvent subclass that forwards the pointer count, pointer ids and per-pointer
 * coordinates straight to the wrapped MotionEvent.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.view.MotionEvent;

public class EclairMotionEvent extends WrapMotionEvent {

    /**
     * Protected, so only this package or subclasses can create one.
     */
    protected EclairMotionEvent(MotionEvent event) {
        super(event);
    }

    @Override
    public int getPointerCount() {
        return event.getPointerCount();
    }

    @Override
    public int getPointerId(int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }

}

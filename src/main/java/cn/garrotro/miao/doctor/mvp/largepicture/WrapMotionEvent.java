/*
 * Wraps a MotionEvent and forwards its action and first-pointer coordinates; this base class
 * reports one pointer with id 0 and answers each indexed query with that pointer. wrap always
 * returns the EclairMotionEvent subclass.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.view.MotionEvent;

/**
 * A MotionEvent seen through the calls the picture viewer makes; {@link EclairMotionEvent} adds the
 * pointers of multi-touch.
 */
public class WrapMotionEvent {

    protected MotionEvent event;

    protected WrapMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new EclairMotionEvent(event);
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    public float getY() {
        return event.getY();
    }

    public int getPointerCount() {
        return 1;
    }

    public int getPointerId(int pointerIndex) {
        return 0;
    }

    public float getX(int pointerIndex) {
        // The index is ignored here.
        return getX();
    }

    public float getY(int pointerIndex) {
        return getY();
    }
}

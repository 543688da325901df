/*
 * A CoordinatorLayout that tells an optional listener each time it is asked whether to intercept a
 * touch event, then returns the default CoordinatorLayout decision unchanged.
 */
package cn.garrotro.miao.appmain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CoordinatorLayoutFix extends CoordinatorLayout {
    private OnInterceptTouchListener touchListener;

    public CoordinatorLayoutFix(Context context) {
        super(context);
    }

    public CoordinatorLayoutFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayoutFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener runs before the parent decides and cannot affect the result; with no
        // listener the view acts as a plain CoordinatorLayout.
        if (touchListener != null) {
            touchListener.onIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        touchListener = listener;
    }

    public interface OnInterceptTouchListener {
        void onIntercept();
    }
}

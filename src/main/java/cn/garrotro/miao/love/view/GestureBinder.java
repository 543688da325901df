/*
 * Turns a horizontal fling on a view into a single callback that carries its direction. bind
 * builds a GestureDetector and routes all of the view's touch events through it, which replaces
 * any touch listener the view already had.
 */
package cn.garrotro.miao.love.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 给一个 View 绑定左右滑动手势：水平滑动距离超过最小值时回调一次
 */
public class GestureBinder {

    private static final int MIN_DISTANCE = 100;
    private final Context context;

    private GestureBinder(Context context) {
        this.context = context;
    }

    public static GestureBinder of(Context context) {
        return new GestureBinder(context);
    }

    public void bind(View view, final GestureListenerCallBack callBack) {
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Rejects flings shorter than 100 pixels or more vertical than horizontal; e.g. dx
                // -150 with dy 40 passes and reports next = true.
                if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // A leftward swipe (negative dx) is reported as true.
                callBack.callBack(dx < 0);
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}

/*
 * A ScrollView that takes over a touch gesture only when the drag is at least as vertical as it is
 * horizontal, so horizontal drags can reach its children. A GestureDetector feeds onScroll, which
 * latches scrollEnabled to false once any scroll step is more horizontal than vertical. ACTION_UP
 * resets the flag so the next gesture starts enabled.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollView1 extends ScrollView {

    View.OnTouchListener touchListener;

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Once false, the flag stays false for the rest of the gesture, because this check
            // skips the re-evaluation. For example, distanceX 10 and distanceY 4 turn it off.
            if (scrollEnabled) {
                if (Math.abs(distanceY) >=  Math.abs(distanceX)) {
                    scrollEnabled = true;
                } else {
                    scrollEnabled = false;
                }
            }
            return scrollEnabled;
        }
    }

    private GestureDetector gestureDetector;

    private boolean scrollEnabled = true;

	public ScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Re-enables scrolling at the end of every gesture, before the check below.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollEnabled = true;
        }

        // Intercepts only when ScrollView itself would and the detector agrees. Because of &&, the
        // detector sees an event only when the super call returns true.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
}

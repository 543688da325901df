/*
 * Vertical list that decides, per gesture, whether its parent may take over the touch stream. It
 * blocks parent interception on touch-down, and during a move it releases interception only for a
 * mostly vertical drag. RecyclerView still handles every event afterwards.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class MRecycleView extends RecyclerView {

    /**
     * System touch slop in pixels, the minimum travel before movement counts as a drag. Both axes
     * measure it from downX and downY.
     */
    private int touchSlop;
    int  downX;
    int  downY;
    public MRecycleView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                downX = (int) event.getX();
                downY = (int) event.getY();
                // Blocking the parent from the first event keeps it from taking the gesture before
                // the move test below has run.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // 竖向滑动时允许父布局拦截事件
                if (Math.abs(moveY - downY) > touchSlop && Math.abs(moveX - downX) < touchSlop * 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

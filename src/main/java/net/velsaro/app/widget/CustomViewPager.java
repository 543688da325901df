package net.velsaro.app.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 自定义聚合滑屏
 */
public class CustomViewPager extends ViewPager {
    /**
     * Only horizontal finger distance matters for snapping: velocity from the tracker is in pixels
     * per second because it is computed over 1000 ms.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int SNAP_VELOCITY = 600;
    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private float lastMotionY;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    //默认显示屏幕引导
    private int defaultScreen = 0;
    private OnScreenChangeListener screenChangeListener;
    private int isDragging =0;
    private int screenCount = 0;
    private int curScreen = defaultScreen;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        curScreen = defaultScreen;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public void setScreenCount(int count) {
        this.screenCount = count;
    }

    public void snapToNearestScreen() {
        int screenWidth = getWidth();
        // Rounds the scroll offset to the nearest page. With width 480, scrollX 700 gives (700 +
        // 240) / 480 = 1, and scrollX 730 gives 2. Call only after layout, since a width of 0
        // makes this division throw.
        int screenToSnap = (getScrollX() + (screenWidth / 2)) / screenWidth;
        scrollToScreen(screenToSnap);
    }

    public void scrollToScreen(int whichScreen) {
        setToScreen(whichScreen);
    }

    public void setToScreen(int whichScreen) {
        // Clamped to the range 0 to screenCount - 1. With screenCount 3, a request for 5
        // becomes 2 and -1 becomes 0.
        int whichScreen2 = Math.max(0, Math.min(whichScreen, screenCount - 1));
        curScreen = whichScreen2;
        scrollTo(whichScreen2 * getWidth(), 0);

        // Fires on every call, even when the page index did not change.
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(curScreen);
        }
    }

    public int getCurScreen() {
        return curScreen;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily on the first event and released at ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scroll to follow the motion event
                int deltaX = (int) (lastMotionX - x);
                int sub = Math.abs(deltaX);
                int deltaY = (int) (lastMotionY - y);
                // Mostly vertical moves are ignored. For example, dx 30 and dy 50 is skipped. The
                // last positions are kept, so the skipped distance is added to the next accepted
                // delta.
                if (Math.abs(deltaY) > sub){
                    break;
                }

                lastMotionY = y;
                lastMotionX = x;
                // Content follows the finger horizontally by the distance since the last accepted
                // move.
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Check if this can be a snap
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);

                int velocityX = (int) velocityTracker.getXVelocity();

                // Positive velocity means the finger moved right, which goes to the previous page.
                // The upper bound here uses screenCount, as the clamp in setToScreen does.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    // Fling hard enough to move left
                    scrollToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY
                        && curScreen < (screenCount - 1)) {
                    // Fling hard enough to move right
                    scrollToScreen(curScreen + 1);
                } else {
                    snapToNearestScreen();
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                isDragging = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs on every event, so ancestors are not allowed to take over any gesture that reaches
        // this pager.
        getParent().requestDisallowInterceptTouchEvent(true);
      /*
       * While a drag is already in progress, move events are intercepted
       * without being evaluated again.
       */
        if (event.getAction() != MotionEvent.ACTION_MOVE || isDragging == 0) {
            final int action = event.getAction();
            final float x = event.getX();
            final float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    lastMotionX = x;
                    lastMotionY = y;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // lastMotionX is not updated on move here, so this distance is measured from
                    // the ACTION_DOWN point.
                    final int offsetX = (int) Math.abs(lastMotionX - x);
                    if (offsetX > touchSlop) {
                        isDragging = 1;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    isDragging = 0;
                    break;
                }
            }
            /*
             * The only time we want to intercept motion events is if we are in
             * the drag mode.
             */
            return isDragging != 0;

        }

        return true;
    }

    public interface OnScreenChangeListener {
        void onScreenChanged(int currentIndex);
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

}

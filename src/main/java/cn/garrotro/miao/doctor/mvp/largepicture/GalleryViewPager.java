/*
 * ViewPager that shares horizontal drags with the TouchImageView in mCurrentView. Both touch entry
 * points measure the first pointer's offset from the last ACTION_DOWN. They hand the event to
 * ViewPager when the image reports pagerCanScroll, or when the image sits at its left or right
 * edge and the drag points toward the next page; otherwise they return false. mCurrentView must be
 * set before any touch arrives.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {
    private PointF lastDownPoint;
    /**
     * The owner must assign this before touch events arrive, because both handlers dereference it
     * without a null check.
     */
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns {dx, dy} for ACTION_MOVE and ACTION_UP, and null for ACTION_DOWN and every other
     * action. Example: down at (100,50) and move to (60,55) gives {-40, 5}.
     */
    private float[] computeScrollDelta(MotionEvent ev) {
        int action = ev.getAction();
        int action_masked = action & MotionEvent.ACTION_MASK;

        switch (action_masked) {
            case MotionEvent.ACTION_DOWN:
                lastDownPoint = new PointF(ev.getX(0), ev.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF currentPoint = new PointF(ev.getX(0), ev.getY(0));
                // Relies on an earlier ACTION_DOWN having set lastDownPoint.
                return new float[]{currentPoint.x - lastDownPoint.x, currentPoint.y - lastDownPoint.y};


        }

        return null;
    }


    /*
    *   重写拦截函数，以优化手势
    *   优化处即：在没有缩放时，水平方向滚动时被拦截的处理
    */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int action_masked = action & MotionEvent.ACTION_MASK;
        // ViewPager always sees the release this way, even when this method later returns false;
        // the result of this call is discarded.
        if (action_masked == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(ev);
        }

        float[] scroll_delta = computeScrollDelta(ev);
        if (mCurrentView.pagerCanScroll()) { //图片放大时，正常滚动
            try {
                // An IllegalArgumentException from ViewPager is dropped, and control falls through
                // to return false.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {

            }
        } else if (scroll_delta != null && mCurrentView.onRightSide && scroll_delta[0] < 0) { //没放大且位于最右边时向左滑动，交给ViewPager
            return super.onInterceptTouchEvent(ev);
        } else if (scroll_delta != null && mCurrentView.onLeftSide && scroll_delta[0] > 0) {//没放大且位于最左边时向右滑动，交给ViewPager
            return super.onInterceptTouchEvent(ev);
        } else if (scroll_delta == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) { //没放大时位于边缘，且手指未移动
            return super.onInterceptTouchEvent(ev);
        }
        // Every remaining case leaves the event to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int action_masked = action & MotionEvent.ACTION_MASK;
        // Same as in onInterceptTouchEvent: ViewPager always receives ACTION_UP.
        if (action_masked == MotionEvent.ACTION_UP) {
            super.onTouchEvent(ev);
        }

        float[] scroll_delta = computeScrollDelta(ev);
        if (mCurrentView.pagerCanScroll()) { //图片放大时，正常滚动
            return super.onTouchEvent(ev);
        } else if (scroll_delta != null && mCurrentView.onRightSide && scroll_delta[0] < 0) { //没放大且位于最右边时向左滑动，交给ViewPager
            return super.onTouchEvent(ev);
        } else if (scroll_delta != null && mCurrentView.onLeftSide && scroll_delta[0] > 0) {//没放大且位于最左边时向右滑动，交给ViewPager
            return super.onTouchEvent(ev);
        } else if (scroll_delta == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
            // on the far left or right side with the finger not moving, let the pager handle the event
            return super.onTouchEvent(ev);
        }

        return false;
    }
}

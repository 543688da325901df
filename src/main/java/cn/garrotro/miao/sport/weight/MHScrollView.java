/*
 * After a touch ends, polls the scroll position every 50 ms until two polls agree, then
 * smooth-scrolls so that the item of the child SportChartView nearest the screen center lines up
 * with it, and reports that item's index to the listener. onScrollChanged recomputes the nearest
 * index and the offset to it on every scroll step, and the polling runnable uses the last values
 * when scrolling stops. A drag cancels pending polls.
 */
package cn.garrotro.miao.sport.weight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import cn.garrotro.brisavan.sport.bean.SportHistoryItem;

import java.util.List;

public class MHScrollView extends HorizontalScrollView{
    //滑动监听
    private OnScrollStopListener scrollStopListener;
    /**
     * Passed to the listener; false once the scroll has settled.
     */
    private boolean isScrolling = true;

    public OnScrollStopListener getmOnScrollStopListener() {
        return scrollStopListener;
    }

    public void setmOnScrollStopListener(
            OnScrollStopListener mOnScrollStopListener) {
        this.scrollStopListener = mOnScrollStopListener;
    }

    private Handler handler = new Handler();
    enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    /**
     * Sentinel so the first poll never sees an unchanged position.
     */
    private int lastScrollX = -9999999;
    private int centerX;
    private ScrollType scrollType = ScrollType.IDLE;
    /**
     * Milliseconds between polls.
     */
    private int checkDelay = 50;
    private int screenWidth;
    private int nearestIndex;
    private int offsetToNearest;
    /**
     * Holds the index of the settled item, not a scroll offset.
     */
    private int settledScrollX;

    // polls until scrolling stops, then snaps to the nearest item
    private Runnable scrollCheckRunnable = new Runnable() {

        @Override
        public void run() {
            // Two polls 50 ms apart at the same scrollX mean the fling has ended; the snap uses
            // the nearest item and offset last computed in onScrollChanged.
            if (getScrollX() == lastScrollX) {
                settledScrollX = nearestIndex;
                // The snap changes the scroll position, so onScrollChanged runs again and updates
                // the nearest item, but no new poll is posted.
                scrollByOffset(offsetToNearest);
                scrollType = ScrollType.IDLE;
                isScrolling = false;
                if (scrollStopListener != null) {
                    scrollStopListener.onScrollChange(settledScrollX, isScrolling);
                }


                handler.removeCallbacks(this);
            } else {
                isScrolling = true;
                scrollType = ScrollType.FLING;
                lastScrollX = getScrollX();
                // Keeps polling while the position still changes after the finger lifts.
                handler.postDelayed(this, checkDelay);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;

                // Drops pending polls while dragging so no snap happens mid-drag.
                handler.removeCallbacks(scrollCheckRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // The first poll runs right away and compares against the position stored by the
                // previous poll.
                handler.post(scrollCheckRunnable);
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Screen center in content coordinates, using the display width, which matches the view's
        // own center only when the view spans the display from its left edge.
        centerX = screenWidth / 2 + l;
        // The first child must be a SportChartView with a non-empty list, otherwise the cast or
        // get(0) throws.
        SportChartView chartView = ((SportChartView) getChildAt(0));
        List<SportHistoryItem> list = chartView.getList();
        nearestIndex = findNearestIndex(centerX, list);
        // Positive when the item lies right of center, so smoothScrollBy with this value brings
        // the item to the center.
        offsetToNearest = list.get(nearestIndex).x - centerX;
    }

    /**
     * Ties keep the lower index because the comparison is strict; e.g. items at x 100, 200, 300
     * and centerX 240 give distances 140, 40, 60 and index 1.
     */
    public int findNearestIndex(int centerX, List<SportHistoryItem> list) {
        int nearestIndex = 0;
        int minMark = Math.abs(list.get(0).x - centerX);

        for (int i = 0; i < list.size(); i++) {
            int mark = Math.abs(list.get(i).x - centerX);
            if (mark < minMark) {
                minMark = mark;
                nearestIndex = i;
            }
        }

        return nearestIndex;
    }
    public MHScrollView(Context context) {
        super(context);
        init();
    }

    public MHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setHorizontalScrollBarEnabled(false);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The display width is read once at construction and not refreshed later.
        screenWidth = display.getWidth();
    }

    private void scrollByOffset(final int targetOffset) {
        // Posting runs the scroll in a later pass of the message loop, after the current callback
        // has returned.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollBy(targetOffset, 0);
            }
        });
    }

    /**
     * Receives the settled item index and the scrolling flag, which is false on each call made
     * here.
     */
    public interface OnScrollStopListener{
        void onScrollChange(int x,boolean scrollState);
    }
}

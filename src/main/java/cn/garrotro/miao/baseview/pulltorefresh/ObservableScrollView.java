/*
 * Reports a ScrollView's vertical offset and touches to listeners. A DOWN seen during interception
 * starts a drag and a first scroll. Each scroll change passes the offset with those flags and
 * records the direction. An UP or CANCEL ends the drag and hands over the last direction. The main
 * callback is always told first, then each added callback in the order added.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scroll position, the drag and the direction of the last move to
 * its callbacks.
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    /**
     * Main listener, kept apart from callbackList; clearScrollViewCallbacks leaves it in place.
     */
    private ObservableScrollViewCallbacks callbacks;
    private final List<ObservableScrollViewCallbacks> callbackList = new ArrayList<>();
    private int prevScrollY;
    /**
     * True from a DOWN until the first scroll change after it, or until UP or CANCEL, so listeners
     * can tell the first step of a drag.
     */
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A smaller offset gives DOWN and a larger one UP, so going from 120 to 80 is DOWN. An
        // unchanged offset keeps the last direction, and STOP holds only before any scroll.
        if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        } else if (t > prevScrollY) {
            scrollState = ScrollState.UP;
        }
        prevScrollY = t;
        for (ObservableScrollViewCallbacks c : all()) {
            c.onScrollChanged(t, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set here rather than in onTouchEvent because a DOWN passes through interception even
            // when a child takes the touch.
            firstScroll = dragging = true;
            for (ObservableScrollViewCallbacks c : all()) {
                c.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            firstScroll = false;
            for (ObservableScrollViewCallbacks c : all()) {
                c.onUpOrCancelMotionEvent(scrollState);
            }
        }
        return super.onTouchEvent(ev);
    }

    private List<ObservableScrollViewCallbacks> all() {
        // Dispatch walks a copy, so a callback may add or remove callbacks while being told
        // without disturbing the loop.
        List<ObservableScrollViewCallbacks> list = new ArrayList<>(callbackList);
        if (callbacks != null) {
            list.add(0, callbacks);
        }
        return list;
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbackList.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbackList.remove(listener);
    }

    @Override
    public void clearScrollViewCallbacks() {
        callbackList.clear();
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }
}

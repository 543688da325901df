/*
 * Adds pull-to-refresh to a scroll view. The constructor makes a vertical layout the scroll view's
 * only child, with a zero-height text header first, and content goes below it through
 * addContentView. onTouchEvent follows a drag that starts at the top and grows the header by half
 * the finger's travel. A release past the header height marks the view refreshing and calls the
 * listener. While refreshing, touches only scroll, and onRefreshComplete clears the flag and folds
 * the header away.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scroll view that refreshes when pulled down at its top: its content goes below a header that
 * tells the state; releasing past the header's height calls the refresh listener, and
 * onRefreshComplete folds the header away.
 */
public class ElasticScrollView extends ScrollView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final LinearLayout inner;
    private final TextView header;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float startY = -1;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, which is 96 at density 2. It is both the pull that triggers a refresh
        // and the header's height while refreshing.
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xff666666);
        inner.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(inner);
    }

    /** Puts the content view in the list of content views at the index (1 is the first below the header). */
    public void addContentView(View view, int index) {
        // Clamped to 1..child count so nothing goes above the header: index 0 becomes 1, and index
        // 9 with three children appends at 3.
        inner.addView(view, Math.min(Math.max(index, 1), inner.getChildCount()));
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeader(0, "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag only counts when it starts with the view scrolled to the top; -1
                    // marks no drag.
                    startY = getScrollY() == 0 ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getScrollY() == 0) {
                        startY = event.getY();
                    }
                    if (startY >= 0) {
                        // Half the finger travel: with a 96-pixel threshold, moving 200 pixels
                        // gives 100, enough for the release prompt; moving up gives a negative
                        // value and the header stays at height 0.
                        int pulled = (int) ((event.getY() - startY) / 2);
                        setHeader(Math.max(pulled, 0), pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (startY >= 0 && (event.getY() - startY) / 2 >= headerHeight) {
                        refreshing = true;
                        setHeader(headerHeight, "正在刷新…");
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        setHeader(0, "");
                    }
                    startY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setHeader(0, "");
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setHeader(int height, String text) {
        header.setText(text);
        // Changing the params alone has no effect until requestLayout measures the header again.
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}

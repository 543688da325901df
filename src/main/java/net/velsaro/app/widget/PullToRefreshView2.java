package net.velsaro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that refreshes when pulled down while its content (a layout it inflates) is at
 * the top: a header tells the state, releasing past the header's height calls the refresh listener, and
 * onRefreshComplete folds the header away.
 */
public class PullToRefreshView2 extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float startY = -1;

    public PullToRefreshView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xff666666);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Inflates the layout as the content below the header, in place of any, and returns it. */
    public View setContentLayout(int layoutId) {
        while (getChildCount() > 1) {
            removeViewAt(1);
        }
        return addContentLayout(layoutId);
    }

    public View inflateContent(int layoutId) {
        return setContentLayout(layoutId);
    }

    /** Inflates the layout as more content below what is there, and returns it. */
    public View addContentLayout(int layoutId) {
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return content;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeader(0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && startY >= 0
                && event.getY() - startY > headerHeight / 4 && !contentScrolled()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || startY < 0) {
            return super.onTouchEvent(event);
        }
        int pulled = (int) ((event.getY() - startY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeader(Math.max(pulled, 0), pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight) {
                    refreshing = true;
                    setHeader(headerHeight, "正在刷新…");
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setHeader(0, "");
                }
                startY = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Whether the first content view is scrolled away from its top. */
    private boolean contentScrolled() {
        return getChildCount() > 1 && getChildAt(1).canScrollVertically(-1);
    }

    private void setHeader(int height, String text) {
        header.setText(text);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}

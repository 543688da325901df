// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only): the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. A downward drag while the content is at its top moves the content and
 * reports the pull to the multi-purpose listener; released past the header height it refreshes.
 * An upward drag while the content is at its bottom loads more. The header child (a RefreshHeader)
 * shows only while refreshing. A two-level header (TwoLevelHeader) released past its floorRage opens its second floor
 * instead of refreshing, as the library's does: the content slides down off the layout and the header fills it, the
 * listener hearing the spinner at the layout's height, until finishTwoLevel (or, where enabled, an upward drag on it)
 * closes it again, the listener hearing the spinner back at 0.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ScrollBoundaryDecider boundaryDecider;
    private View header;
    private View content;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (header == null) header = child;
                child.setVisibility(GONE);
            } else if (content == null) {
                content = child;
            }
        }
    }

    private int headerHeight() {
        int h = header != null ? header.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean canRefresh() {
        if (!enableRefresh || refreshing || content == null) return false;
        return boundaryDecider != null ? boundaryDecider.canRefresh(content) : !content.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        if (!enableLoadMore || loading || refreshing || content == null) return false;
        return boundaryDecider != null ? boundaryDecider.canLoadMore(content) : !content.canScrollVertically(1);
    }

    private boolean twoLevelOpened() {
        return header instanceof TwoLevelHeader && ((TwoLevelHeader) header).isOpened();
    }

    /** Opens the two-level header's second floor: the content off the layout, the header filling it. */
    private void openTwoLevel() {
        ((TwoLevelHeader) header).openTwoLevel(true);
    }

    /** Called by the two-level header as it opens (its second floor fills the layout) or closes. */
    public void onTwoLevelChanged(TwoLevelHeader twoLevel, boolean opened) {
        if (twoLevel != header || content == null) return;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        content.setTranslationY(opened ? height : 0);
        header.setVisibility(opened ? VISIBLE : GONE);
        header.requestLayout();
        int spinner = opened ? height : 0;
        moved(false, spinner / (float) headerHeight(), spinner);
    }

    /** An open second floor keeps the content off the layout as the layout changes size (the container's tab bar hides). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (twoLevelOpened() && content != null) {
            content.setTranslationY(getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (twoLevelOpened()) {
                    if (dy < -touchSlop && ((TwoLevelHeader) header).isEnablePullToCloseTwoLevel()) {
                        ((TwoLevelHeader) header).finishTwoLevel();
                        return true;
                    }
                    break;
                }
                if (dy > touchSlop && canRefresh()) {
                    pulling = true;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling && twoLevelOpened()) {
            // the open second floor hears the touches its views leave: an upward drag closes it where enabled
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY < -touchSlop
                    && ((TwoLevelHeader) header).isEnablePullToCloseTwoLevel()) {
                ((TwoLevelHeader) header).finishTwoLevel();
            }
            return true;
        }
        if (!pulling) return super.onTouchEvent(ev);
        int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
        float percent = offset / (float) headerHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                if (header != null) header.setVisibility(VISIBLE);
                moved(true, percent, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (header instanceof TwoLevelHeader && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && percent >= ((TwoLevelHeader) header).getFloorRage()) {
                    openTwoLevel();
                    return true;
                }
                content.setTranslationY(0);
                moved(false, percent, offset);
                if (percent >= 1f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    autoRefresh();
                } else if (header != null && !refreshing) {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void moved(boolean dragging, float percent, int offset) {
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header instanceof RefreshHeader ? (RefreshHeader) header : null,
                    dragging, percent, offset, headerHeight(), headerHeight() * 3);
        }
    }

    private void startLoadMore() {
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            if (header != null) header.setVisibility(GONE);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null) enableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
        return this;
    }
}

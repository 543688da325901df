package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout that holds a header strip, a refreshable view and a footer strip. Pulling down
 * past the header's height while the view shows its first item asks the listener for a refresh;
 * pulling up while it shows its last item asks for the next page, when loading is enabled. Each
 * request stays open until the caller says it is complete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final HeaderLoadingLayout headerLayout;
    private final FooterLoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean pullingDown;
    private boolean pullingUp;
    private float lastY = -1;
    private float pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new HeaderLoadingLayout(context);
        footerLayout = new FooterLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at the top. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullRefreshing() {
        return pullingDown;
    }

    public boolean isPullLoading() {
        return pullingUp;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    /** Starts a pull-down refresh after delayMillis, as if the user had pulled. */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(this::startPullDown, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        pullingDown = false;
        headerLayout.reset();
        headerLayout.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
        footerLayout.reset();
        footerLayout.setVisibility(GONE);
    }

    private void startPullDown() {
        if (pullingDown) return;
        pullingDown = true;
        headerLayout.setVisibility(VISIBLE);
        headerLayout.onRefreshing();
        if (refreshListener != null) refreshListener.onPullDownToRefresh(this);
    }

    private void startPullUp() {
        if (pullingUp) return;
        pullingUp = true;
        footerLayout.setVisibility(VISIBLE);
        footerLayout.onRefreshing();
        if (refreshListener != null) refreshListener.onPullUpToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                return (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown())
                        || (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulled = ev.getY() - lastY;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int threshold = Math.max(touchSlop, headerLayout.getHeight());
                if (pulled > threshold && pullRefreshEnabled) {
                    startPullDown();
                } else if (pulled < -threshold && pullLoadEnabled) {
                    startPullUp();
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }
}

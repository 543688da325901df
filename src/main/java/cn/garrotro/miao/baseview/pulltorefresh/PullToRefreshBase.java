/*
 * Lays out a header, a refreshable view and a footer in a column and hides the header and footer
 * with negative padding. The whole layout then moves with scrollTo as the finger pulls: a negative
 * scrollY shows the header and a positive one shows the footer. onInterceptTouchEvent decides when
 * a drag belongs to the pull rather than to the child. onTouchEvent then moves the header or
 * footer and sets its state, and a release past the full height starts a refresh or a load.
 * REFRESHING stays until onPullDownRefreshComplete or onPullUpRefreshComplete is called.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that can be pulled down to refresh and pulled up to load more: a header, the refreshable
 * view {@link #createRefreshableView} gives, and a footer, in a column. Header and footer sit out of
 * sight until pulled; the listener hears a release past the header's height.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull moves the view by this part of the finger's move. */
    private static final float OFFSET_RADIO = 2.5f;

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mIsHandledTouchEvent = false;
    private boolean mInterceptEventEnable = true;
    private float mLastMotionY = -1;
    private final int mTouchSlop;
    /**
     * Heights of the header and footer content, 0 until the first layout. They are the release
     * thresholds and the offsets at which the header or footer is parked while refreshing.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Moves smaller than the system touch slop do not start a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These factories run from the superclass constructor, before a subclass's own fields are
        // initialised, so overrides must not rely on those fields.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the refreshable view fill all the height the header and
        // footer leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view is at its top: by default, it can scroll no further up. */
    protected boolean isReadyForPullDown() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** The refreshable view is at its end: by default, it can scroll no further down. */
    protected boolean isReadyForPullUp() {
        return !mRefreshableView.canScrollVertically(1);
    }

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int header = mHeaderLayout.getContentSize();
        int footer = mFooterLayout.getContentSize();
        // Sizes are read on each layout, so a header whose content height changes is hidden again.
        // For example, a 120 px header gives a top padding of -120.
        if (header != mHeaderHeight || footer != mFooterHeight) {
            mHeaderHeight = header;
            mFooterHeight = footer;
            // The header and footer sit outside the padding, out of sight until pulled.
            setPadding(getPaddingLeft(), -header, getPaddingRight(), -footer);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With interception off or both pulls disabled, every touch goes to the children.
        if (!mInterceptEventEnable || (!mPullRefreshEnabled && !mPullLoadEnabled)) {
            return false;
        }
        int action = event.getActionMasked();
        // An UP or CANCEL ends any claim, so the next gesture starts undecided.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsHandledTouchEvent = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = event.getY() - mLastMotionY;
            // A move is judged only beyond the touch slop. While refreshing or loading, every move
            // is judged so the shown header or footer can be pushed back.
            if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                mLastMotionY = event.getY();
                // When the content is at both ends, as with a short list, pull-down is tried first
                // and pull-up only when refresh is off. The drag is claimed while the header is
                // already out (scrollY below 0) or while the finger goes down by more than half a
                // pixel.
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    // Mirror for the footer: the drag is claimed while the footer is out or while
                    // the finger goes up.
                    mIsHandledTouchEvent = getScrollY() > 0 || deltaY < -0.5f;
                }
            }
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    // The view moves by the finger's move divided by 2.5, so a 100 px drag down
                    // moves the header 40 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    return true;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    return true;
                }
                mIsHandledTouchEvent = false;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                mIsHandledTouchEvent = false;
                // scrollY below 0 means the header is out. With a 120 px header, a 150 px pull is
                // RELEASE_TO_REFRESH: it starts the refresh, and resetHeaderLayout then parks the
                // header at -120. A 90 px pull just springs back to 0.
                if (isReadyForPullDown() && getScrollY() < 0) {
                    if (mPullRefreshEnabled && mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    }
                    resetHeaderLayout();
                    return true;
                } else if (isReadyForPullUp() && getScrollY() > 0) {
                    if (mPullLoadEnabled && mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    }
                    resetFooterLayout();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Moves the header by delta (down positive) and sets the pull state from how far it is out. */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // A move up that would carry the offset to 0 or past it snaps to 0 instead, so pulling the
        // header back never shows the footer. For example, scrollY -10 with delta -15 would give
        // 5, so the offset stops at 0.
        if (delta < 0 && oldScrollY - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        // The int cast drops the fraction, so a delta under 1 px (a finger move under 2.5 px)
        // moves nothing.
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        // The ratio is how many header heights are out, so 60 of 120 gives 0.5. A zero height
        // gives 0 and avoids a division by zero.
        mHeaderLayout.onPull(mHeaderHeight > 0 ? pulled / (float) mHeaderHeight : 0);
        // While refreshing, the state is left alone, so further pulls do not undo REFRESHING.
        if (mPullRefreshEnabled && !isPullRefreshing()) {
            onStateChanged(pulled > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH, true);
        }
    }

    /** Moves the footer by delta (up negative) and sets the load state from how far it is out. */
    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Mirror of the header case: a move down that would carry the offset to 0 or below snaps
        // to 0.
        if (delta > 0 && oldScrollY - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        mFooterLayout.onPull(mFooterHeight > 0 ? pulled / (float) mFooterHeight : 0);
        if (mPullLoadEnabled && !isPullLoading()) {
            // Footer states are set here directly, not through onStateChanged, so an override of
            // onStateChanged sees only pull-down states.
            mPullUpState = pulled > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    /** Puts the header back: out of sight, or just shown while refreshing. */
    protected void resetHeaderLayout() {
        // While refreshing, the header stays fully shown at minus its height; otherwise it hides
        // again at 0.
        scrollTo(0, isPullRefreshing() ? -mHeaderHeight : 0);
    }

    protected void resetFooterLayout() {
        scrollTo(0, isPullLoading() ? mFooterHeight : 0);
    }

    /** A new pull-down state; fromTouch tells whether a pull gave it. */
    protected void onStateChanged(ILoadingLayout.State state, boolean fromTouch) {
        // This is the only place mPullDownState is set, so an override that skips this super call
        // leaves isPullRefreshing unchanged.
        mPullDownState = state;
        mHeaderLayout.setState(state);
    }

    protected void startRefreshing() {
        // Guards against telling the listener twice for one refresh.
        if (isPullRefreshing()) {
            return;
        }
        onStateChanged(ILoadingLayout.State.REFRESHING, true);
        if (mRefreshListener != null) {
            // Posted rather than called directly, so the listener runs on a later pass of the
            // message loop, after the current touch handling and the header reset that follows.
            postDelayed(() -> mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this), 0);
        }
    }

    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // Without a listener, the state still stays REFRESHING until onPullUpRefreshComplete is
        // called.
        mPullUpState = ILoadingLayout.State.REFRESHING;
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            postDelayed(() -> mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this), 0);
        }
    }

    /** A load of more begun by scrolling to the list's end (scroll loading): the listener hears it as a pull-up. */
    protected void onRefreshing() {
        startLoading();
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            // The state goes to RESET before the reset, so resetHeaderLayout sees no refresh and
            // hides the header at 0. The other order would leave the header parked.
            onStateChanged(ILoadingLayout.State.RESET, false);
            resetHeaderLayout();
            mInterceptEventEnable = true;
        }
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // Same order as for the header: RESET first, so resetFooterLayout hides the footer.
            mPullUpState = ILoadingLayout.State.RESET;
            mFooterLayout.setState(ILoadingLayout.State.RESET);
            resetFooterLayout();
        }
    }

    /** Refreshes as if pulled, after delayMillis. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(() -> {
            // If a refresh is already running, startRefreshing returns early, but the header is
            // still parked in view.
            startRefreshing();
            resetHeaderLayout();
        }, delayMillis);
    }

    public boolean isPullRefreshing() {
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    /** Whether more loads when the list is scrolled to its end; a subclass with such a list shows its own footer. */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }
}

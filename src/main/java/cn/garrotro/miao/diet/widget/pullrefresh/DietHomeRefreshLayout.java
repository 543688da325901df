/*
 * A pull-to-refresh container whose refreshable content is a plain LinearLayout. It keeps the
 * latest refresh state and passes state changes and header pull distance to an optional listener.
 * While the header is dragged, the whole layout scrolls by the drag delta. If an upward drag would
 * carry it past the top, it snaps to 0 and reports RESET instead. Pull readiness is judged from
 * the inner LinearLayout's own scroll offset.
 */
package cn.garrotro.miao.diet.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.garrotro.miao.baseview.pulltorefresh.ILoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 *  饮食首页下拉加载布局
 */
public class DietHomeRefreshLayout extends PullToRefreshBase<LinearLayout>{

    /**
     * Stays NONE until the first onStateChanged call, and is read back through getmPullDownState.
     */
    private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;

    /**
     * Optional, and null means no callbacks are sent.
     */
    private OnPullStateChangeListener pullStateListener;

    public DietHomeRefreshLayout(Context context) {
        super(context);
    }

    public DietHomeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DietHomeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State state,boolean callListener){
        super.onStateChanged(state,callListener);
        pullDownState = state;
        if (pullStateListener != null){
            pullStateListener.onChange(state,callListener);
        }
    }

    @Override
    protected void pullHeaderLayout(float scrollValue) {
        super.pullHeaderLayout(scrollValue);
        // Example: header pulled 30px (scrollY -30), then dragged up 40 (scrollValue -40): -30 +
        // 40 = 10 ≥ 0, so it snaps to 0 rather than overshooting to 10.
        if (scrollValue < 0 && getScrollY() - scrollValue >= 0) {
            scrollTo(0, 0);
            // Reset Header Layout
            if (pullStateListener != null){
                pullStateListener.onChange(ILoadingLayout.State.RESET,true);
            }
        } else {
            // The delta is negated so a downward drag (positive value) lowers scrollY and reveals
            // the header.
            scrollBy(0, -(int) scrollValue);
            // The pull distance is reported as a positive number, e.g. scrollY -50 gives 50.
            float distance = Math.abs(getScrollY());
            if (pullStateListener != null){
                pullStateListener.onPull(distance);
            }
        }
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs){
        return new LinearLayout(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Example: child 1200 tall in an 800-tall layout needs scrollY ≥ 400; a child shorter
            // than the layout gives a negative threshold, so scrollY 0 already qualifies.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // With no child, pull-up is never allowed.
        return false;
    }

    @Override
    protected void resetHeaderLayout() {
        super.resetHeaderLayout();
        // Notify the reset only when no refresh is running
        if (!isPullRefreshing()) {
            if (pullStateListener != null){
                pullStateListener.onChange(ILoadingLayout.State.RESET,true);
            }
        }
    }

    public ILoadingLayout.State getmPullDownState() {
        return pullDownState;
    }

    public void setPullStateChangeListener(OnPullStateChangeListener listener){
        this.pullStateListener = listener;
    }

    public interface OnPullStateChangeListener{

        /*
            状态切换时调用
        */
        void onChange(ILoadingLayout.State state, boolean callbackListener);


        /*
            下拉滑动时调用
         */
        void onPull(float distance);

    }
}

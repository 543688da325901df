/*
 * Pull-to-refresh container around a plain LinearLayout that reports pull progress to one
 * OnPullStateChangeListener. The overrides do five jobs: report pull-ready when the inner layout
 * has no scroll offset, create the LinearLayout, record each state change and forward it, scroll
 * the container by each drag delta, and report the bottom as reached. The listener gets onPull
 * with the pulled distance as a positive number. It gets onChange for forwarded states and for the
 * RESET sent when a drag returns to zero.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.garrotro.miao.baseview.pulltorefresh.ILoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

/**
 * 饮食主页面下拉刷新控件
 *
 */
public class DietHomeRefreshLayout extends PullToRefreshBase<LinearLayout> {
    /**
     * Starts as NONE and then holds the last state passed to a(State, boolean).
     */
    private ILoadingLayout.State pullDownState = ILoadingLayout.State.NONE;
    private OnPullStateChangeListener pullStateListener;

    public DietHomeRefreshLayout(Context context) {
        super(context);
    }


    @Override
    protected boolean c() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected LinearLayout c(Context context, AttributeSet attrs) {
        return new LinearLayout(context);
    }

    @Override
    protected void a(ILoadingLayout.State state, boolean fromTouch) {
        super.a(state, fromTouch);
        // The state is stored before the listener is called, so the listener can read it through
        // getmPullDownState.
        pullDownState = state;
        if (pullStateListener != null) {
            pullStateListener.onChange(state, fromTouch);
        }
    }

    @Override
    protected void b(float delta) {
        super.b(delta);
        int scrolly = getScrollY();
        // With scrollY -30 and delta -40, scrollY - delta is 10, which is zero or more. The view
        // therefore snaps to 0 and reports RESET instead of scrolling past the top.
        if (delta < 0 && ((scrolly - delta) >= 0)) {
            this.scrollTo(0, 0);
            if (pullStateListener != null) {
                pullStateListener.onChange(ILoadingLayout.State.RESET, true);
            }
            return;
        }
        this.scrollBy(0, (int) -delta);
        // The pulled distance is passed as a positive value, so scrollY -120 gives onPull(120).
        float Yscrolly = Math.abs(getScrollY());
        if (pullStateListener != null) {
            pullStateListener.onPull(Yscrolly);
        }
    }

    @Override
    protected void f() {
        super.f();
        // When the no-argument b() returns false after the base handling, the listener is also
        // sent RESET with fromTouch true.
        if (!b()) {
            if (pullStateListener != null) {
                pullStateListener.onChange(ILoadingLayout.State.RESET, true);
            }
        }
    }

    public DietHomeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DietHomeRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ILoadingLayout.State getmPullDownState() {
        return pullDownState;
    }

    public void setPullStateChangeListener(OnPullStateChangeListener pullStateListener) {
        this.pullStateListener = pullStateListener;
    }

    public interface OnPullStateChangeListener {

        void onPull(float Yscrolly);

        void onChange(ILoadingLayout.State state, boolean fromTouch);
    }

    @Override
    protected boolean d() {
        final View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // True once the scroll reaches the child's height minus this container's height, so a
            // 2000-pixel child in an 800-pixel container needs scrollY of 1200 or more. With no
            // child it is false.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }


}

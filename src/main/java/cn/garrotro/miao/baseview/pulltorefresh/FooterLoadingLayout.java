/*
 * A footer that shows only a centred text hint at least 50 dp tall. It leaves the image null, so
 * the base class shows no animation, and it replaces the pull and release hints with load-more
 * wording while every other state uses the base hints.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Footer of a {@link PullToRefreshBase}: the hint of loading more.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Runs from the base constructor, and the base class then sets its first state on this
        // hint.
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setMinHeight(dp(50));
        return mHintView;
    }

    /** Shows that the next page is loading. */
    public void onRefreshing() {
        // setState ignores a repeat of the current state, so a second call changes nothing.
        setState(State.REFRESHING);
    }

    /** Shows that no page follows. */
    public void onNoMoreData() {
        setState(State.NO_MORE_DATA);
    }

    @Override
    protected CharSequence hintOf(State state) {
        return state == State.PULL_TO_REFRESH ? "上拉加载更多"
                : state == State.RELEASE_TO_REFRESH ? "松开后加载" : super.hintOf(state);
    }
}

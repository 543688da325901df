/*
 * Pull-to-refresh around an ObservableScrollView that judges its ends from the scroll offset
 * instead of canScrollVertically.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * An {@link ObservableScrollView} that can be pulled to refresh.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = mRefreshableView.getChildAt(0);
        // Ready once the offset reaches the child's height less this layout's height. A 2000 px
        // child in an 800 px layout is ready at offset 1200; with no child it is never ready.
        return child != null && mRefreshableView.getScrollY() >= child.getHeight() - getHeight();
    }
}

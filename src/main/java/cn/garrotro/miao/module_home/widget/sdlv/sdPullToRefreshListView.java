/*
 * Wraps a SlideAndDragListView in the pull-to-refresh base and tells the base when the list is at
 * its top or bottom, so that pull-down and pull-up gestures can start. createRefreshableView
 * builds the list, keeps it in listView and registers this object as the list's scroll listener,
 * so it must run before the top and bottom checks are used. With scroll loading enabled, a footer
 * is appended to the list, and reaching the bottom while idle or flinging calls onRefreshing,
 * which also shows the footer as refreshing. onPullUpRefreshComplete resets the footer, and
 * setHasMoreData(false) stops further scroll loading. A listener given to setOnScrollListener gets
 * each scroll event after this class has handled it.
 */
package cn.garrotro.miao.module_home.widget.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

import cn.garrotro.miao.baseview.pulltorefresh.FooterLoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.HeaderLoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.ILoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.LoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class sdPullToRefreshListView extends PullToRefreshBase<SlideAndDragListView> implements AbsListView.OnScrollListener {
    /**
     * Formats update times as month-day and 24-hour time for setLastUpdatedLabel(long).
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Created lazily by setScrollLoadEnabled(true) and null until then; canLoadMore treats null as
     * more data being available.
     */
    private LoadingLayout footerLayout;
    /**
     * The list's own listener slot holds this object, so an outside listener is kept here and
     * events are forwarded to it.
     */
    private AbsListView.OnScrollListener scrollListener;
    private SlideAndDragListView listView;

    public sdPullToRefreshListView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Loading is blocked only once the footer reports NO_MORE_DATA.
     */
    private boolean canLoadMore() {
        return this.footerLayout == null || this.footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isListAtTop() {
        int top = 0;
        // With no children, top stays 0 and the first visible position is 0, so an empty list
        // counts as at top and pull-down is allowed.
        if (this.listView.getChildCount() > 0) {
            View firstChild = this.listView.getChildAt(0);
            top = firstChild.getTop();
        }
        // top >= 0 means the first row is not partly scrolled off above the list.
        return top >= 0 && this.listView.getFirstVisiblePosition() == 0;
    }

    private boolean isListAtBottom() {
        Adapter adapter = this.listView.getAdapter();
        // A missing or empty adapter falls through to true, so pull-up is allowed.
        if (adapter != null && !adapter.isEmpty()) {
            int count = adapter.getCount();
            int lastItemPosition = count - 1;
            int lastVisiblePosition = this.listView.getLastVisiblePosition();
            // Only the last two adapter positions qualify; for example, with 10 items the last
            // visible position must be 8 or 9.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Turns the adapter position into a child index, clamped to the last child so that
                // getChildAt stays in range.
                int childIndex = Math.min(lastVisiblePosition - this.listView.getFirstVisiblePosition(), this.listView.getChildCount() - 1);
                View lastVisibleChild = this.listView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // The list counts as at the bottom only when that child ends no lower than the
                    // list's bottom edge.
                    return lastVisibleChild.getBottom() <= this.listView.getBottom();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return this.isListAtBottom();
    }

    @Override
    protected void onRefreshing() {
        // The base updates its own refresh state first, then the in-list footer shows as
        // refreshing.
        super.onRefreshing();
        LoadingLayout footerLoadingLayout = this.footerLayout;
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // While scroll loading is on, the footer inside the list stands in for the base's footer.
        return this.isScrollLoadEnabled() ? this.footerLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        LoadingLayout footerLoadingLayout = this.footerLayout;
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 0 and 2 are SCROLL_STATE_IDLE and SCROLL_STATE_FLING, so a finger-driven scroll
        // (1) never starts loading by itself.
        if (this.isScrollLoadEnabled() && this.canLoadMore() && (scrollState == 0 || scrollState == 2) && this.isReadyForPullUp()) {
            this.onRefreshing();
        }

        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    public void setHasMoreData(boolean hasMoreData) {
        // Passing true changes nothing, so NO_MORE_DATA stays until the footer state is set again,
        // for example by the RESET in onPullUpRefreshComplete.
        if (!hasMoreData) {
            if (this.footerLayout != null) {
                this.footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // While scroll loading is on, this returns footerLayout again; otherwise it marks the
            // base's footer.
            LoadingLayout layout = this.getFooterLoadingLayout();
            if (layout != null) {
                layout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }

    }

    public void setLastUpdatedLabel(long timeMillis) {
        // A zero or negative time gives an empty label.
        this.setLastUpdatedLabel(timeMillis > 0L ? this.dateFormat.format(new Date(timeMillis)) : "");
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (this.footerLayout == null) {
                this.footerLayout = new FooterLoadingLayout(this.getContext());
            }

            // Once the footer is attached to the list it has a parent, so enabling again does not
            // add it a second time.
            if (this.footerLayout.getParent() == null) {
                // The footer carries no data and is not selectable.
                this.listView.addFooterView(this.footerLayout, null, false);
            }

            this.footerLayout.show(true);
        } else if (this.footerLayout != null) {
            this.footerLayout.show(false);
        }

    }


    public sdPullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected SlideAndDragListView createRefreshableView(Context context, AttributeSet attrs) {
        SlideAndDragListView lv = new SlideAndDragListView<>(context);
        // -1 is MATCH_PARENT for both width and height, with weight 1 inside the base's linear
        // layout.
        lv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
        this.listView = lv;
        // Routes every list scroll event through onScroll and onScrollStateChanged here.
        lv.setOnScrollListener(this);
        return lv;
    }

    public sdPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull-up gestures are enabled by default.
        this.setPullLoadEnabled(true);
    }

    //重写 isReadyForPullDown()方法，提供判断可以下拉刷新的条件。
    @Override
    protected boolean isReadyForPullDown() {
        return this.isListAtTop();
    }

}

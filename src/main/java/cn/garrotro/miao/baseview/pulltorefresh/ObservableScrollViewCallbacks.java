package cn.garrotro.miao.baseview.pulltorefresh;

/**
 * Hears the scroll position and the touches of a {@link Scrollable} view.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}

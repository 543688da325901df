/*
 * Contract for a scrolling view that reports its offset and touches to callbacks, and that can be
 * read and moved by vertical scroll position.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.view.ViewGroup;

/**
 * A scrolling view that reports its scroll to {@link ObservableScrollViewCallbacks}.
 */
public interface Scrollable {

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void clearScrollViewCallbacks();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    int getCurrentScrollY();

    void scrollVerticallyTo(int y);
}

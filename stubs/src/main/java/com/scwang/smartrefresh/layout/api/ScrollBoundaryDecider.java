// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only): the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Tells whether the content is at a boundary where a pull may refresh or load more. */
public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}

// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only): the members the app calls.
package com.scwang.smartrefresh.layout.api;

/** A header view shown above the content while pulling or refreshing. */
public interface RefreshHeader {
}

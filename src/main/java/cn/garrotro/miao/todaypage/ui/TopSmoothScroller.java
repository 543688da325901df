/*
 * Smooth scroller that, both vertically and horizontally, stops with the target item aligned to
 * the RecyclerView's start edge.
 */
package cn.garrotro.miao.todaypage.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 设置recyclerView平滑滚到指定位置
 */

public class TopSmoothScroller extends LinearSmoothScroller {

    TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}

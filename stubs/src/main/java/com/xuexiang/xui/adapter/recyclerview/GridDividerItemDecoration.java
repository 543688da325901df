// Stand-in for XUI's GridDividerItemDecoration (com.github.xuexiangjys:XUI, JitPack only): spaces
// the items of a grid of spanCount columns by dividerWidth pixels between them.
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int dividerWidth;

    public GridDividerItemDecoration(Context context, int spanCount, int dividerWidth) {
        this.spanCount = spanCount;
        this.dividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        // Each item gives up an equal share of the gaps so the columns stay the same width.
        outRect.left = column * dividerWidth / spanCount;
        outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        if (position >= spanCount) outRect.top = dividerWidth;
    }
}

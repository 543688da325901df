/*
 * Gives each item of a two-column staggered list its gutters: a full space on the outer edge, half
 * a space on the edge shared with the other column, and a space below.
 */
package cn.garrotro.miao.appmain.tab.service.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 两列瀑布流帖子的间距：左列右边、右列左边各留半个间距，每个帖子下方留一个间距
 */
public class CircleItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Eight dp in pixels from the system display metrics: at density 2.0 this is 16 px, so each
     * inner half is 8 px.
     */
    private final int space = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // With space 16, span 0 gets left 16 and right 8, and span 1 gets left 8 and right 16,
            // so the middle gap adds up to 16; views without staggered params get only the bottom
            // offset.
            outRect.left = spanIndex == 0 ? space : space / 2;
            outRect.right = spanIndex == 0 ? space / 2 : space;
        }
        outRect.bottom = space;
    }
}

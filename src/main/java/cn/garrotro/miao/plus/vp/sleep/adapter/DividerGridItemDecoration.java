/*
 * Draws grid dividers for a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager, using the theme's listDivider drawable. getItemOffsets reserves
 * space to the right of and below each item, sized by the drawable's intrinsic width and height.
 * It drops the right or bottom gap for items that isLastRow or isLastColumn place at an edge, and
 * both of those need the span count from getSpanCount. onDraw then paints a horizontal strip under
 * every attached child and a vertical strip to its right into that reserved space, before the
 * children are drawn.
 */
package cn.garrotro.miao.plus.vp.sleep.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A one-attribute array, so obtainStyledAttributes resolves the current theme's list divider
     * at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        // The TypedArray is recycled right after reading. The drawable itself stays in divider and
        // is reused for every offset and draw call.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //画线
        drawHorizontal(c, parent);
        // Horizontal strips are painted first, so wherever two strips cross, the vertical one is
        // drawn on top.
        drawVertical(c, parent);
    }

    //获取分割线尺寸
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // position is the adapter position. The count comes from the adapter, not from the
        // attached children, so the edge tests also work for items that are off screen.
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, position, spanCount, childCount)) {
            //如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, position, spanCount, childCount)) {
            //如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // The branches are ordered. An item that is in both the last row and the last column
            // takes the last-row branch and keeps its right inset. Any other item gets right =
            // intrinsic width and bottom = intrinsic height.
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Only the children currently attached are visited. Each strip runs from above the top
        // margin to below the bottom margin and starts just past the right margin.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //获得子view的布局参数
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //获得子view的布局参数
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The strip reaches one divider width past the child's right margin, so it also fills
            // the corner where this child's vertical strip meets the next row's strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        //列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    //判断是否是最后一列
    private boolean isLastColumn(RecyclerView parent, int postion, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 columns, positions 2, 5 and 8 give (position + 1) % 3 == 0 and count as the
            // last column.
            if ((postion + 1) % spanCount == 0) {
                // 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((postion + 1) % spanCount == 0) {
                    // 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // In a horizontal staggered grid the columns grow along the scroll. The count is
                // cut down to a multiple of spanCount, so 7 items and 3 spans give 6, and only
                // position 6 counts as the last column.
                childCount = childCount - childCount % spanCount;
                if (postion >= childCount) {
                    // 如果是最后一列，则不需要绘制右边
                    return true;
                }
            }
        }
        return false;
    }

    //判断是否是最后一行
    private boolean isLastRow(RecyclerView parent, int postion, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The count is cut back to the first position of the last row. With 7 items and 2 columns it
            // becomes 6, so only position 6 counts as the last row.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (postion >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // With 10 items and 3 spans the count becomes 9, so only position 9 is treated as
                // the last row.
                childCount = childCount - childCount % spanCount;
                //如果是最后一行，则不需要绘制底部
                if (postion >= childCount) {
                    return true;
                }
            } else {
                // Here the spans are stacked rows, so the bottom row holds the positions where
                // (position + 1) % spanCount == 0, for example 1, 3 and 5 with 2 spans.
                if ((postion + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Adds left and right padding to RecyclerView items from an outer edge width and one fifth of the
 * spacing value. Top and bottom offsets are never set.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int columns;
    private int edge;

    public RecyclerItemDecoration(int edge, int spacing, int columns) {
        this.edge = edge;
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        int childCount = parent.getChildCount();

        // Offsets are applied only once the parent has attached children; otherwise the rect is
        // left as given.
        if (childCount > 0) {
            // The case is picked from the screen width's remainder by columns. For example, width
            // 1080 with 3 columns gives remainder 0, so left is edge and right is spacing/5
            // (spacing 10 gives 2). A column count of 0 throws ArithmeticException.
            if (screenWidth % columns == 0)
            {
                outRect.left = edge;
                outRect.right = spacing / 5;
            } else if (screenWidth % columns == columns - 1)
            {
                outRect.left = spacing / 5;
                outRect.right = edge;
            } else {
                outRect.left = spacing / 5;
                outRect.right = spacing / 5;
            }
        }
    }
}

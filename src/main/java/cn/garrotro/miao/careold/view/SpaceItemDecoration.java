/*
 * Gives every RecyclerView item an equal gap of spacing pixels on its left and right, leaving top
 * and bottom as the superclass sets them.
 */
package cn.garrotro.miao.careold.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public SpaceItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right=outRect.left=spacing;
    }
}

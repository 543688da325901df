/*
 * Gives each RecyclerView item left, right and bottom gaps of spacing raw pixels, plus a top gap
 * converted from dp that is doubled for the first item.
 */
package cn.garrotro.miao.careold.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.custom.utils.DensityUtil;

public class OldSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used as raw pixels for the sides and bottom, and as a dp value for the top.
     */
    private int    spacing;
    private Context context;

    public OldSpacesItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Example: with spacing 8, the sides and bottom get 8 px, position 0 gets a top of
        // dip2px(16), and other items get a top of dip2px(8).
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = DensityUtil.dip2px(context, spacing * 2);
        } else {
            outRect.top = DensityUtil.dip2px(context, spacing);
        }

    }
}

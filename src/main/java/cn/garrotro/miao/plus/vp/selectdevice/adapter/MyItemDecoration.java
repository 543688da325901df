/*
 * Adds a fixed 2-pixel gap below every item of a RecyclerView, with no inset on the other three
 * sides.
 */
package cn.garrotro.miao.plus.vp.selectdevice.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0,0,0,2);
    }
}

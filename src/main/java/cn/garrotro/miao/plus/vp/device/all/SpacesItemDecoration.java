/*
 * Adds spacing around each RecyclerView item: left, right and bottom insets take space as given,
 * while the top inset is converted from dp through DensityUtil and is doubled for the item at
 * layout position 0.
 */
package cn.garrotro.miao.plus.vp.device.all;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.custom.utils.DensityUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private Context context;
    public SpacesItemDecoration(Context context,int space) {
        this.space = space;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // The first item gets a doubled top margin, the others a single one
        if(parent.getChildLayoutPosition(view) == 0){
            // With space 5, as DeviceListFragment passes, the first item's top inset is
            // dip2px(context, 10) and every later item's is dip2px(context, 5).
            outRect.top = DensityUtil.dip2px(context,space * 2);
        }else{
            outRect.top = DensityUtil.dip2px(context,space);
        }
    }
}

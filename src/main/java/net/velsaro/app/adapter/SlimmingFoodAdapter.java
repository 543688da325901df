/*
 * Binds each CommentItem of the food search to a row of the caller's layout. Glide loads its image
 * URL, and the name and heat values fill the two text views.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The foods found: picture, name and energy.
 */
public class SlimmingFoodAdapter extends RowAdapter<CommentItem> {

    public SlimmingFoodAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        // Glide replaces the picture on every bind, so a recycled row never shows the previous
        // food's image.
        image(row, R.id.iv_image, item.getValue("image"));
        text(row, R.id.tv_name, item.getValue("name"));
        text(row, R.id.tv_value, item.getValue("heat"));
    }
}

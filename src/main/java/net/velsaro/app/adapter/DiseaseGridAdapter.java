/*
 * Fills each grid cell of the given layout with the "name" value of its CommentItem, through the
 * row helper's text setter; the cells show no other fields.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The common diseases as a grid of names.
 */
public class DiseaseGridAdapter extends RowAdapter<CommentItem> {

    public DiseaseGridAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_name, item.getValue("name"));
    }
}

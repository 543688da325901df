/*
 * Binds each category CommentItem to a row of the given layout, putting only its "name" value into
 * tv_name.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The disease categories: their names.
 */
public class DiseaseTypeAdapter extends RowAdapter<CommentItem> {

    public DiseaseTypeAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_name, item.getValue("name"));
    }
}

/*
 * Binds each disease CommentItem to a row of the given layout: its "name" value goes into tv_name
 * and its "intro" value into tv_desc.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The diseases found: name and a short description.
 */
public class DiseaseListAdapter extends RowAdapter<CommentItem> {

    public DiseaseListAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_name, item.getValue("name"));
        text(row, R.id.tv_desc, item.getValue("intro"));
    }
}

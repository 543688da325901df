/*
 * Binds each CommentItem of a month's sport records to one row of the layout the caller passes,
 * using its date, step, distance and heat values.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Sport records of a month: the day, steps, distance and energy.
 */
public class MoveAdapter extends RowAdapter<CommentItem> {

    public MoveAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        // RowAdapter.text skips any of these ids that the layout lacks, so a leaner layout still
        // binds without error.
        text(row, R.id.tv_date, item.getValue("date"));
        text(row, R.id.tv_value, item.getValue("step"));
        text(row, R.id.tv_desc, item.getValue("distance"));
        text(row, R.id.tv_unit, item.getValue("heat"));
    }
}

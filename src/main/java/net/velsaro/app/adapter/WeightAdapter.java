/*
 * Binds each CommentItem of a month's weight records to a row of the caller's layout, putting its
 * date value in tv_date and its weight value in tv_value.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Weight records of a month: the day and the weight.
 */
public class WeightAdapter extends RowAdapter<CommentItem> {

    public WeightAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_date, item.getValue("date"));
        text(row, R.id.tv_value, item.getValue("weight"));
    }
}

/*
 * Binds each CommentItem of the health index list to a row of the caller's layout, putting its
 * date value in tv_date and its score value in tv_score.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Health index records: the day and the score.
 */
public class MyHealthListAdapter extends RowAdapter<CommentItem> {

    public MyHealthListAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_date, item.getValue("date"));
        text(row, R.id.tv_score, item.getValue("score"));
    }
}

/*
 * Binds each guide CommentItem to a row of the given layout, putting its "title" value into
 * tv_title and its "time" value into tv_time.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The guide entries of the blood-pressure and blood-sugar pages: title and time.
 */
public class GuideAdapter extends RowAdapter<CommentItem> {

    public GuideAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_title, item.getValue("title"));
        text(row, R.id.tv_time, item.getValue("time"));
    }
}

package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Sleep records of a month: the day, the time asleep and the deep sleep.
 */
public class SleepAdapter extends RowAdapter<CommentItem> {

    public SleepAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_date, item.getValue("date"));
        text(row, R.id.tv_value, item.getValue("sleep_time"));
        text(row, R.id.tv_desc, item.getValue("deep_time"));
    }
}

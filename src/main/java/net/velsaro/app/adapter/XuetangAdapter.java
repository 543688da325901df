package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Blood-sugar records of a month: the day, the value and the time it was taken at.
 */
public class XuetangAdapter extends RowAdapter<CommentItem> {

    public XuetangAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_date, item.getValue("date"));
        text(row, R.id.tv_value, item.getValue("value"));
        text(row, R.id.tv_type, item.getValue("time_type"));
    }
}

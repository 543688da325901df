package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Weight records as a list: the time, the weight and the body fat.
 */
public class FatListAdapter extends RowAdapter<CommentItem> {

    public FatListAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_time, item.getValue("time"));
        text(row, R.id.tv_value, item.getValue("weight"));
        text(row, R.id.tv_desc, item.getValue("fat"));
    }
}

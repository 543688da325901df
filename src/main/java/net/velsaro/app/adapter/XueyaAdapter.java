/*
 * Binds each CommentItem of a month's blood-pressure records to a row of the caller's layout. It
 * reads the date, hight, low and speed values, using the keys exactly as the records name them.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * Blood-pressure records of a month: the day, high and low pressure and the pulse.
 */
public class XueyaAdapter extends RowAdapter<CommentItem> {

    public XueyaAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_date, item.getValue("date"));
        // The value keys go to tv_value, tv_desc and tv_unit in that order, so a layout change
        // must keep this mapping.
        text(row, R.id.tv_value, item.getValue("hight"));
        text(row, R.id.tv_desc, item.getValue("low"));
        text(row, R.id.tv_unit, item.getValue("speed"));
    }
}

package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The sleep ranking: place, avatar, name and hours.
 */
public class SleepRankAdapter extends RowAdapter<CommentItem> {

    public SleepRankAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_num, item.getValue("rank"));
        image(row, R.id.iv_avatar, item.getValue("face"));
        text(row, R.id.tv_name, item.getValue("nickname"));
        text(row, R.id.tv_value, item.getValue("value"));
    }
}

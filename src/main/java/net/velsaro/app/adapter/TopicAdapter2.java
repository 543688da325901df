/*
 * Binds each CommentItem of a circle's topics to a row of the caller's layout. Its author,
 * pubdate, title and content values fill four text views, and any view the layout lacks is
 * skipped.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * A circle's topics: author, time, title and text.
 */
public class TopicAdapter2 extends RowAdapter<CommentItem> {

    public TopicAdapter2(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_name, item.getValue("author"));
        text(row, R.id.tv_time, item.getValue("pubdate"));
        text(row, R.id.tv_title, item.getValue("title"));
        text(row, R.id.tv_content, item.getValue("content"));
    }
}

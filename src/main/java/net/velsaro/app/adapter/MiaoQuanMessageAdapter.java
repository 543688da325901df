package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The circle's messages to the user: what happened (a comment, a like, a share, a follow), who
 * did it, when, and the text.
 */
public class MiaoQuanMessageAdapter extends RowAdapter<CommentItem> {

    public MiaoQuanMessageAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    /** The title of a message type. */
    public static String getTypeTitle(int type) {
        switch (type) {
            case 1:
                return "评论";
            case 2:
                return "赞";
            case 3:
                return "转发";
            case 4:
                return "关注";
            default:
                return "消息";
        }
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_type, getTypeTitle(Integer.parseInt("0" + item.getValue("type").replaceAll("\\D", ""))));
        text(row, R.id.tv_name, item.getValue("nickname"));
        text(row, R.id.tv_time, item.getValue("time"));
        text(row, R.id.tv_content, item.getValue("content"));
    }
}

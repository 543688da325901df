/*
 * Binds each hospital CommentItem to a row of the given layout: the "pic" value goes to the image
 * helper for iv_image, and "name", "level" and "address" go to their text views.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The hospitals found: picture, name, grade and address.
 */
public class HospitalListAdapter extends RowAdapter<CommentItem> {

    public HospitalListAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        image(row, R.id.iv_image, item.getValue("pic"));
        text(row, R.id.tv_name, item.getValue("name"));
        text(row, R.id.tv_level, item.getValue("level"));
        text(row, R.id.tv_address, item.getValue("address"));
    }
}

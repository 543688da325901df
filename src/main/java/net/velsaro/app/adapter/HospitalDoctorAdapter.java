/*
 * Binds each doctor CommentItem to a cell of the given layout: the "faceimg" value goes to the
 * image helper for iv_avatar, and "name" goes into tv_name.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * A hospital's doctors in a sideways row: photo and name.
 */
public class HospitalDoctorAdapter extends RowAdapter<CommentItem> {

    public HospitalDoctorAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        image(row, R.id.iv_avatar, item.getValue("faceimg"));
        text(row, R.id.tv_name, item.getValue("name"));
    }
}

/*
 * Binds each assessment CommentItem to a row of the given layout: "title", "time" and "pay_status"
 * go into their own text views.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;

/**
 * The health assessments: title, time and whether they are paid.
 */
public class HealthAssessmentAdapter extends RowAdapter<CommentItem> {

    public HealthAssessmentAdapter(Context context, List<CommentItem> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, CommentItem item, int position) {
        text(row, R.id.tv_title, item.getValue("title"));
        text(row, R.id.tv_time, item.getValue("time"));
        // The payment state is shown exactly as the item holds it and is not mapped to any other
        // wording.
        text(row, R.id.tv_status, item.getValue("pay_status"));
    }
}

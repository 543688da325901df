package com.tencent.qcloud.tim.uikit.ui.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.im.HistoryMessageInfo;

/**
 * A row of an ended conversation's history (ImHistoryActivity). The row is an empty container:
 * the first bind inflates the holder's own layout into it and looks up its views, after the
 * subclass's fields are set up; each bind then fills them.
 */
public abstract class MessageHistoryBaseHolder extends RecyclerView.ViewHolder {
    private boolean viewsReady;

    public MessageHistoryBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutViews(HistoryMessageInfo msg, int position);

    public void bind(HistoryMessageInfo msg, int position) {
        if (!viewsReady) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), (ViewGroup) itemView, true);
            initVariableViews();
            viewsReady = true;
        }
        layoutViews(msg, position);
    }
}

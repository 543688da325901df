// Stand-in for Tencent's IM UI kit (TUIKit, not published): the list of a chat's messages.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

public abstract class MessageLayoutUI extends RecyclerView {
    protected final MessageListAdapter mAdapter = new MessageListAdapter();

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(mAdapter);
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mAdapter.mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void onUserLogoOnLongClickListener(MessageListAdapter.OnUserLongClickListener listener) {
        mAdapter.mOnUserLongClickListener = listener;
    }

    /**
     * In this stub the adapter only stores this listener and no row ever calls it, whereas the kit
     * hands it taps on live-room messages.
     */
    public void setIGroupMessageClickListener(IGroupMessageClickListener listener) {
        mAdapter.mGroupMessageClickListener = listener;
    }
}

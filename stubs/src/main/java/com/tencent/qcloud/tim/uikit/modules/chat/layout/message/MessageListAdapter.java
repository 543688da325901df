// Stand-in for Tencent's IM UI kit (TUIKit, not published): the rows of a chat, built in code: the sender's
// avatar and a bubble; text messages show their text, custom ones are drawn by the app's listener.
// Positions handed to the listeners count the kit's header row, so message i is at i + 1.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    MessageLayout.OnItemClickListener mOnItemClickListener;
    OnUserLongClickListener mOnUserLongClickListener;
    IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    IGroupMessageClickListener mGroupMessageClickListener;

    void setDataSource(List<MessageInfo> list) {
        mDataSource.clear();
        mDataSource.addAll(list);
        notifyDataSetChanged();
    }

    MessageInfo getItem(int index) {
        return mDataSource.get(index);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    /**
     * viewType is ignored and every row gets the same holder, whereas the kit picks a holder by
     * message type.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageInfo info = mDataSource.get(position);
        holder.row.removeAllViews();
        holder.row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        if (info.isSelf()) {
            holder.row.addView(holder.column);
            holder.row.addView(holder.avatar);
        } else {
            holder.row.addView(holder.avatar);
            holder.row.addView(holder.column);
        }
        holder.name.setVisibility(info.isGroup() && !info.isSelf() ? View.VISIBLE : View.GONE);
        holder.name.setText(TextUtils.isEmpty(info.getGroupNameCard()) ? info.getSenderNickName() : info.getGroupNameCard());
        String face = info.getTimMessage() == null ? null : info.getTimMessage().getFaceUrl();
        holder.avatar.setImageDrawable(null);
        if (!TextUtils.isEmpty(face)) {
            Glide.with(holder.avatar).load(face).into(holder.avatar);
        }
        holder.content.removeAllViews();
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
            mOnCustomMessageDrawListener.onDraw(holder, info);
        } else {
            TextView text = new TextView(holder.content.getContext());
            text.setText(String.valueOf(info.getExtra()));
            text.setTextColor(info.isSelf() ? Color.WHITE : Color.BLACK);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(info.isSelf() ? Color.parseColor("#877FFE") : Color.parseColor("#EEEEEE"));
            bubble.setCornerRadius(holder.dp(8));
            text.setBackground(bubble);
            text.setPadding(holder.dp(10), holder.dp(8), holder.dp(10), holder.dp(8));
            holder.content.addView(text);
        }
        final int kitPosition = position + 1;
        holder.content.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMessageLongClick(v, kitPosition, info);
            }
            return true;
        });
        holder.avatar.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onUserIconClick(v, kitPosition, info);
            }
        });
        holder.avatar.setOnLongClickListener(v -> {
            if (mOnUserLongClickListener != null) {
                mOnUserLongClickListener.onLongClick(info, v);
            }
            return true;
        });
    }

    public interface OnUserLongClickListener {
        void onLongClick(MessageInfo messageInfo, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final LinearLayout row;
        final ImageView avatar;
        final LinearLayout column;
        final TextView name;
        final FrameLayout content;

        ViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            avatar = new ImageView(parent.getContext());
            avatar.setBackgroundColor(Color.parseColor("#CCCCCC"));
            avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
            column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            columnParams.setMargins(dp(8), 0, dp(8), 0);
            column.setLayoutParams(columnParams);
            name = new TextView(parent.getContext());
            name.setTextColor(Color.GRAY);
            content = new FrameLayout(parent.getContext());
            column.addView(name);
            column.addView(content);
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }

        int dp(int value) {
            return (int) (value * itemView.getResources().getDisplayMetrics().density);
        }
    }
}

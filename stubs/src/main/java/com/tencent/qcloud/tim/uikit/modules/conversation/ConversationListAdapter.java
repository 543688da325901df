// Stand-in for Tencent's IM UI kit (TUIKit, not published): the rows of the conversation list, built in code:
// icon, title, time, last message and the unread count. A one-to-one chat shows the manager's
// title once the app has set it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {
    private final ConversationProvider mProvider;
    ConversationListLayout.OnItemClickListener mOnItemClickListener;
    ConversationListLayout.OnItemLongClickListener mOnItemLongClickListener;

    ConversationListAdapter(ConversationProvider provider) {
        mProvider = provider;
        provider.attachAdapter(this);
    }

    /** Redraws the row of this conversation. */
    public void notifyDataSourceChanged(String conversationId) {
        List<ConversationInfo> list = mProvider.getDataSource();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(conversationId, list.get(i).getConversationId())) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProvider.getDataSource().size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ConversationInfo info = mProvider.getDataSource().get(position);
        holder.icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            Glide.with(holder.icon).load(info.getIconUrl()).into(holder.icon);
        }
        holder.title.setText(!info.isGroup() && !TextUtils.isEmpty(info.getManagerTitle()) ? info.getManagerTitle() : info.getTitle());
        holder.time.setText(DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)));
        holder.lastMessage.setText(info.getLastMessage() == null ? "" : String.valueOf(info.getLastMessage().getExtra()));
        holder.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        holder.itemView.setBackgroundColor(info.isTop() ? Color.parseColor("#F3F3F3") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView time;
        final TextView lastMessage;
        final TextView unread;

        ViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            icon = new ImageView(parent.getContext());
            icon.setBackgroundColor(Color.parseColor("#CCCCCC"));
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(48), dp(48));
            iconParams.setMargins(0, 0, dp(12), 0);
            row.addView(icon, iconParams);
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout top = new LinearLayout(parent.getContext());
            LinearLayout bottom = new LinearLayout(parent.getContext());
            column.addView(top);
            column.addView(bottom);
            title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            time = new TextView(parent.getContext());
            time.setTextColor(Color.GRAY);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            top.addView(time);
            lastMessage = new TextView(parent.getContext());
            lastMessage.setTextColor(Color.GRAY);
            lastMessage.setSingleLine(true);
            unread = new TextView(parent.getContext());
            unread.setTextColor(Color.WHITE);
            unread.setPadding(dp(6), 0, dp(6), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#E53935"));
            badge.setCornerRadius(dp(9));
            unread.setBackground(badge);
            bottom.addView(lastMessage, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bottom.addView(unread);
        }

        int dp(int value) {
            return (int) (value * itemView.getResources().getDisplayMetrics().density);
        }
    }
}

/*
 * Feeds a RecyclerView whose first row holds the notice groups, laid out from headerBeans, and
 * whose later rows each show one record from the list passed in. Row type, row count and binding
 * all rest on the same offset of one: position 0 is the group row, and position p shows
 * records.get(p - 1). The records list is held by reference, so a caller that changes it must
 * notify the adapter; setHeaderBeans notifies by itself. Taps on a record go to the presenter for
 * the read status and to ModuleJumpUtil_New for links.
 */
package cn.garrotro.miao.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.message.MessageHeaderBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.msgcenter.MessagePresent;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表：位置0是各通知分组及其未读数，其后每行一条通知（record i 在位置 i + 1）
 */
public class MessageContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;

    private final Context context;
    private final List<MessageContentBean.RecordListBean> records;
    private final MessagePresent presenter;
    /**
     * Starts empty so the group row can bind with no groups before setHeaderBeans is called.
     */
    private List<MessageHeaderBean> headerBeans = new ArrayList<>();

    public MessageContentAdapter(Context context, List<MessageContentBean.RecordListBean> records, MessagePresent presenter) {
        this.context = context;
        this.records = records;
        this.presenter = presenter;
    }

    /**
     * Replaces the list by reference and redraws every row, though only row 0 uses the groups.
     */
    public void setHeaderBeans(List<MessageHeaderBean> headerBeans) {
        this.headerBeans = headerBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        // The extra one is the group row, so 0 records still give 1 row.
        return records.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types use a plain ViewHolder, so child views are looked up again on each bind.
        int layout = viewType == TYPE_HEADER ? R.layout.item_msg_center_header : R.layout.item_msg_center_record;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeader((LinearLayout) holder.itemView.findViewById(R.id.ll_msg_header));
        } else {
            // Position 3 shows records.get(2).
            bindRecord(holder.itemView, position - 1);
        }
    }

    /** A group each: its name and unread count; a tap opens the message centre's tabs. */
    private void bindHeader(LinearLayout groups) {
        // The row can be bound more than once, so old group views are removed first; otherwise
        // each rebind would add the groups again.
        groups.removeAllViews();
        for (MessageHeaderBean header : headerBeans) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_msg_center_group, groups, false);
            ((TextView) item.findViewById(R.id.tv_group_name)).setText(header.getTitle());
            TextView unread = item.findViewById(R.id.tv_group_unread);
            unread.setVisibility(header.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
            // Counts over 99 show "99+": 150 shows "99+", 7 shows "7", and 0 hides the badge in
            // the line above.
            unread.setText(header.getUnReadNum() > 99 ? "99+" : String.valueOf(header.getUnReadNum()));
            // Every group opens the same route; nothing of the group itself is passed.
            item.setOnClickListener(v -> ModuleJumpUtil_New.toJump(context, "mjk://message"));
            groups.addView(item);
        }
    }

    /** A tap marks an unread notice read and opens its link when it has one (jumpLinkFlag 1). */
    private void bindRecord(View item, int index) {
        MessageContentBean.RecordListBean record = records.get(index);
        ((TextView) item.findViewById(R.id.tv_title)).setText(record.getTitle());
        ((TextView) item.findViewById(R.id.tv_content)).setText(record.getContent());
        ((TextView) item.findViewById(R.id.tv_time)).setText(CommonTimeUtil.fomateTime(record.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // readStatus 0 counts as unread; any other value hides the dot.
        item.findViewById(R.id.iv_un_read).setVisibility(record.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        item.setOnClickListener(v -> {
            // Only unread rows report; the record index, not the adapter position, goes first
            // (record 2 at position 3 sends "2"), with "1" as the new status. The record itself is
            // not changed here.
            if (record.getReadStatus() == 0) {
                presenter.updateMessageReadStatus(String.valueOf(index), String.valueOf(record.getMessageId()), "1");
            }
            // A link is opened only with jumpLinkFlag 1 and a non-empty URL; the read report above
            // is sent first either way.
            if (record.getJumpLinkFlag() == 1 && !TextUtils.isEmpty(record.getLinkUrl())) {
                ModuleJumpUtil_New.toJump(context, record.getLinkUrl());
            }
        });
    }
}

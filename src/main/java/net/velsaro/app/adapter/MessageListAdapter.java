package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.SystemMessage;

/**
 * System messages: the title (marked while unread) and the time. The listener hears the number
 * of messages each time the list changes.
 */
public class MessageListAdapter extends RowAdapter<SystemMessage> {

    public interface Listener {
        void onMessagesChanged(int count);
    }

    private Listener listener;

    public MessageListAdapter(Context context, List<SystemMessage> messages) {
        super(context, messages, android.R.layout.simple_list_item_2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onMessagesChanged(getCount());
        }
    }

    @Override
    protected void bind(View row, SystemMessage item, int position) {
        text(row, android.R.id.text1, (item.getReadState() == 2 ? "" : "● ") + item.getTitle());
        text(row, android.R.id.text2, item.getDatetime());
    }
}

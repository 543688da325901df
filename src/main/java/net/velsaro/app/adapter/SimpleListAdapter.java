package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.ServiceItem;

/**
 * Service entries and care reminders: the title, and the time with the introduction; a row carries
 * its entry as its tag.
 */
public class SimpleListAdapter extends RowAdapter<ServiceItem> {

    public SimpleListAdapter(Context context, List<ServiceItem> items) {
        super(context, items, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bind(View row, ServiceItem item, int position) {
        text(row, android.R.id.text1, item.getTitle());
        text(row, android.R.id.text2, item.getTime() + "  " + item.getIntro());
        row.setTag(item);
    }
}

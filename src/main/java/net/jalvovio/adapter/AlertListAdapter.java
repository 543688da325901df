/*
 * Binds each AlertItem to one platform checked-list row, with its time as the text and its check
 * mark set by isEnabled.
 */
package net.jalvovio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import java.util.List;

import net.velsaro.app.adapter.RowAdapter;
import net.velsaro.app.bean.AlertItem;

/**
 * The task reminders: the time each rings at, checked when it is on.
 */
public class AlertListAdapter extends RowAdapter<AlertItem> {

    public AlertListAdapter(Context context, List<AlertItem> alerts) {
        // This layout's root is a CheckedTextView, so bind casts the row itself.
        super(context, alerts, android.R.layout.simple_list_item_checked);
    }

    @Override
    protected void bind(View row, AlertItem alert, int position) {
        ((CheckedTextView) row).setText(alert.getTime());
        ((CheckedTextView) row).setChecked(alert.isEnabled());
    }
}

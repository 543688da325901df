/*
 * Shows each reminder map as a row of the platform's stock two-line layout: the "alert_time" value
 * goes on the first line and the "alert_type" value on the second.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * Reminders: the time, and what is reminded of.
 */
public class AlarmListAdapter extends RowAdapter<HashMap<String, String>> {

    public AlarmListAdapter(Context context, List<HashMap<String, String>> items) {
        super(context, items, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bind(View row, HashMap<String, String> item, int position) {
        text(row, android.R.id.text1, item.get("alert_time"));
        text(row, android.R.id.text2, item.get("alert_type"));
    }
}

package net.jalvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import net.velsaro.app.bean.AlertItem;

/**
 * The task reminders: the time each rings at, checked when it is on.
 */
public class AlertListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlertItem> alerts;

    public AlertListAdapter(Context context, List<AlertItem> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public AlertItem getItem(int position) {
        return alerts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        AlertItem alert = getItem(position);
        row.setText(alert.getTime());
        row.setChecked(alert.isEnabled());
        return row;
    }
}

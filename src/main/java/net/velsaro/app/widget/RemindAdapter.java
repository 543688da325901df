package net.velsaro.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.garrotro.miao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The family reminders: text and time a row, with a delete button that a long press shows on
 * one row at a time; the button's clicks go to the given listener with the row as its tag. The
 * server's answer (a map) carries the reminders under "list".
 */
public class RemindAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener deleteListener;
    private final List<JSONObject> reminders = new ArrayList<JSONObject>();
    private int deletePosition = -1;

    public RemindAdapter(Context context, View.OnClickListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    /** Shows the reminders of the answer, in place of those shown. */
    public void setItems(Map<String, Object> response) {
        reminders.clear();
        updateItem(response);
    }

    /** Adds the reminders of the answer after those shown. */
    public void updateItem(Map<String, Object> response) {
        Object list = response == null ? null : response.get("list");
        if (list instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) list).length(); i++) {
                reminders.add(((JSONArray) list).optJSONObject(i));
            }
        }
    }

    public void deleteItem(int position) {
        if (position >= 0 && position < reminders.size()) {
            reminders.remove(position);
        }
        hideDelete();
    }

    public boolean isDeleteShowing() {
        return deletePosition >= 0;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public void hideDelete() {
        deletePosition = -1;
    }

    /** Shows the row's delete button, or hides it when it shows; true when it was showing. */
    public boolean toggleDelete(int position) {
        boolean showing = deletePosition == position;
        deletePosition = showing ? -1 : position;
        return showing;
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.family_remind_item, parent, false);
        ((TextView) row.findViewById(R.id.tv_content)).setText(getItem(position).optString("content"));
        ((TextView) row.findViewById(R.id.tv_time)).setText(getItem(position).optString("remind_time"));
        View delete = row.findViewById(R.id.tv_remind_delete);
        delete.setVisibility(position == deletePosition ? View.VISIBLE : View.GONE);
        delete.setTag(position);
        delete.setOnClickListener(deleteListener);
        return row;
    }
}

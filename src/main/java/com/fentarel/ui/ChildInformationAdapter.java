/*
 * Shows JSON items as plain text rows. Each row is a TextView built in code, reused when the list
 * hands one back, and filled with the item's title and summary on two lines. addItems appends to
 * the same array, so getCount grows with each page.
 */
package com.fentarel.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The child-care news: a row each with its title and summary; the rows are the JSON items. */
public class ChildInformationAdapter extends BaseAdapter {

	private final Context context;
	private final JSONArray items;

	public ChildInformationAdapter(Context context, JSONArray items) {
		this.context = context;
		// Kept by reference: addItems appends into this array.
		this.items = items;
	}

	/** Adds the items of a next page. */
	public void addItems(JSONArray more) {
		// A null page adds nothing but still notifies the list.
		for (int i = 0; more != null && i < more.length(); i++) {
			items.put(more.opt(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		return items.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused only if it is a TextView; the styling is applied again either
		// way.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		row.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTextSize(15);
		row.setTextColor(0xFF333333);
		JSONObject item = items.optJSONObject(position);
		// A non-object item shows an empty row; missing keys show as empty strings.
		row.setText(item == null ? "" : item.optString("title") + "\n" + item.optString("summary"));
		return row;
	}
}

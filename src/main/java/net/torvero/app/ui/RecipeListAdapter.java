package net.torvero.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** The recipes of a list, one a row: the recipe's name and its short text. */
class RecipeListAdapter extends BaseAdapter {

	private final Context context;
	private final List<HashMap<String, String>> items;

	RecipeListAdapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null);
		HashMap<String, String> item = items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.get("title"));
		((TextView) row.findViewById(android.R.id.text2)).setText(item.get("intro"));
		return row;
	}
}

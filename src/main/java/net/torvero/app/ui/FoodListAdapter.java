package net.torvero.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The foods of a category: a row each with its title and summary. */
class FoodListAdapter extends BaseAdapter {

	private final Context context;
	final JSONArray foods;

	FoodListAdapter(Context context, JSONArray foods) {
		this.context = context;
		this.foods = foods;
	}

	@Override
	public int getCount() {
		return foods.length();
	}

	@Override
	public Object getItem(int position) {
		return foods.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		row.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTextSize(15);
		row.setTextColor(0xFF333333);
		JSONObject food = foods.optJSONObject(position);
		row.setText(food == null ? "" : food.optString("title") + "\n" + food.optString("summary"));
		return row;
	}
}

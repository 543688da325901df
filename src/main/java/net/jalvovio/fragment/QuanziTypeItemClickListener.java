package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.torvero.app.ui.QuanziFromTypeActivity;

import org.json.JSONArray;

/**
 * A tap on a circle kind of QuanziTypeFragment opens the circles of that kind (its "type_id" as
 * "type", its name as "title").
 */
class QuanziTypeItemClickListener implements AdapterView.OnItemClickListener {

	private final QuanziTypeFragment fragment;

	QuanziTypeItemClickListener(QuanziTypeFragment fragment) {
		this.fragment = fragment;
	}

	/** The kinds' names ("type_name") of the answer's list. */
	static String[] names(JSONArray kinds) {
		String[] names = new String[kinds == null ? 0 : kinds.length()];
		for (int i = 0; i < names.length; i++) {
			names[i] = kinds.optJSONObject(i).optString("type_name");
		}
		return names;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		JSONArray kinds = fragment.data == null ? null : fragment.data.optJSONArray("list");
		if (index < 0 || kinds == null || index >= kinds.length()) {
			return;
		}
		Intent intent = new Intent(fragment.context, QuanziFromTypeActivity.class);
		intent.putExtra("type", kinds.optJSONObject(index).optInt("type_id", -1));
		intent.putExtra("title", kinds.optJSONObject(index).optString("type_name"));
		fragment.startActivity(intent);
	}
}

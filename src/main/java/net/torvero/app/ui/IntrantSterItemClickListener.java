/*
 * Opens the circle page for a tapped row by looking up the same position in the cached list the
 * adapter was built from.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

/** A touched circle opens. */
class IntrantSterItemClickListener implements AdapterView.OnItemClickListener {

	private final IntrantSter activity;

	IntrantSterItemClickListener(IntrantSter activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONArray list = activity.cacheJson == null ? null : activity.cacheJson.optJSONArray("list");
		JSONObject ster = list == null ? null : list.optJSONObject(position);
		// With no cached answer, no list, or no object at that position, the tap does nothing.
		if (ster == null) {
			return;
		}
		Intent intent = new Intent(activity, QuanZi.class);
		// The circle id is read from fs_id, falling back to id and then to 0 when neither is
		// present.
		intent.putExtra("fsid", ster.optInt("fs_id", ster.optInt("id")));
		activity.startActivity(intent);
	}
}

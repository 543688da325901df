/*
 * Opens QuanZi for the tapped circle, passing its id as the int extra "fsid".
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A circle of the list opens. */
class QuanziItemClickListener implements AdapterView.OnItemClickListener {

	private final QuanziFromTypeActivity activity;

	QuanziItemClickListener(QuanziFromTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row whose item is not a JSONObject is ignored.
		if (item instanceof JSONObject) {
			Intent intent = new Intent(activity, QuanZi.class);
			// Prefers "fs_id", then "id", then 0: {"id":12} gives fsid 12.
			intent.putExtra("fsid", ((JSONObject) item).optInt("fs_id", ((JSONObject) item).optInt("id")));
			activity.startActivity(intent);
		}
	}
}

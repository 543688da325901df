/*
 * Opens PostDetails for a tapped JSON row, passing its article id and fs_type; rows that aren't
 * JSON objects do nothing.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.widget.AdapterView;
import android.view.View;

import org.json.JSONObject;

/** A post of the topic opens. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

	private final TopicSter activity;

	TopicItemClickListener(TopicSter activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof JSONObject) {
			Intent intent = new Intent(activity, PostDetails.class);
			// A row without fs_art_id falls back to its id, and to 0 if neither is there.
			intent.putExtra("fsArtId", ((JSONObject) item).optInt("fs_art_id", ((JSONObject) item).optInt("id")));
			intent.putExtra("fsType", ((JSONObject) item).optInt("fs_type"));
			activity.startActivity(intent);
		}
	}
}

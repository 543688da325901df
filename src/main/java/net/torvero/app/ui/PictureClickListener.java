/*
 * Opens ImageShower on a post's pictures. The clicked view's tag holds the post's picture array,
 * and its id, found in picIds, gives the start position.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;

/** A picture of the post opens the post's pictures, from it on. */
class PictureClickListener implements View.OnClickListener {

	private final PostDetails activity;

	PictureClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views without a JSONArray tag ignore the click.
		if (!(v.getTag() instanceof JSONArray)) {
			return;
		}
		JSONArray pictures = (JSONArray) v.getTag();
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < pictures.length(); i++) {
			// Entries that are not objects become empty strings, so the urls keep the array's
			// positions.
			urls.add(pictures.optJSONObject(i) == null ? "" : pictures.optJSONObject(i).optString("file_path"));
		}
		int position = 0;
		// The position is the index of the view's id in picIds; with no match it stays 0, and with
		// repeats the last match wins.
		for (int i = 0; i < activity.picIds.length; i++) {
			if (activity.picIds[i] == v.getId()) {
				position = i;
			}
		}
		Intent intent = new Intent(activity, ImageShower.class);
		intent.putStringArrayListExtra("images", urls);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}

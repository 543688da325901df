/*
 * Opens the post details screen for a tapped collection row, passing the two ids that screen reads
 * as extras.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A collected post opens. */
class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	private final MyCollection activity;

	CollectionItemClickListener(MyCollection activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof JSONObject)) {
			return;
		}
		JSONObject post = (JSONObject) item;
		Intent intent = new Intent(activity, PostDetails.class);
		// The article id falls back to the row's "id" when fs_art_id is missing, and to 0 when
		// both are missing. A missing fs_type passes 0.
		intent.putExtra("fsArtId", post.optInt("fs_art_id", post.optInt("id")));
		intent.putExtra("fsType", post.optInt("fs_type"));
		activity.startActivity(intent);
	}
}

/*
 * Applies the circle picked in the chooser dialog to the post being written, using the picked
 * index into the activity's circle array.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

import org.json.JSONObject;

/** A circle picked: the new post goes there. */
class CircleChooserListener implements DialogInterface.OnClickListener {

	private final PostMoment activity;

	CircleChooserListener(PostMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		JSONObject circle = activity.circleArray.optJSONObject(which);
		// An index with no object gives null and changes nothing, and a circle without fs_name
		// shows the default label.
		if (circle != null) {
			activity.tweet.setCircleId(circle.optInt("fs_id"));
			activity.shareText.setText(circle.optString("fs_name", "妙圈"));
		}
	}
}

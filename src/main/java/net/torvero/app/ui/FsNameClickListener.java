/*
 * Opens the QuanZi screen for the shown post's circle, passing details' fs_id as the fsid extra; a
 * missing fs_id becomes 0 through optInt.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The circle's name opens the circle. */
class FsNameClickListener implements View.OnClickListener {

	private final PostDetails activity;

	FsNameClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, QuanZi.class);
		intent.putExtra("fsid", activity.details.optInt("fs_id"));
		activity.startActivity(intent);
	}
}

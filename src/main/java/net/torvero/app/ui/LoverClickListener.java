/*
 * Opens PersonalHomepage for the user whose id was stored as the tapped view's tag, and passes it
 * as the "userID" extra.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** A liker's picture opens the liker's page. */
class LoverClickListener implements View.OnClickListener {

	private final PostDetails activity;

	LoverClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A view without an Integer tag does nothing.
		if (v.getTag() instanceof Integer) {
			Intent intent = new Intent(activity, PersonalHomepage.class);
			intent.putExtra("userID", (Integer) v.getTag());
			activity.startActivity(intent);
		}
	}
}

/*
 * Clicking back finishes the Drugsweep screen, returning to the screen beneath it.
 */
package net.torvero.app.ui;

import android.view.View;

/** The back button closes the screen. */
class BackButtonListener implements View.OnClickListener {

	private final Drugsweep activity;

	BackButtonListener(Drugsweep activity, int type) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Clicking back finishes the Direct_Description2 screen and returns to the previous one.
 */
package net.torvero.app.ui;

import android.view.View;

/** The back button. */
class BackClickListener2 implements View.OnClickListener {

	private final Direct_Description2 activity;

	BackClickListener2(Direct_Description2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

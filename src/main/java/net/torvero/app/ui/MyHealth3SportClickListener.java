/*
 * Opens MovementMain with the extra "movementmain" set to its own name, just as the sleep line
 * opens MovementMain_sleep.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The sport line opens the sport screen. */
class MyHealth3SportClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3SportClickListener(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MovementMain.class);
		intent.putExtra("movementmain", "movementmain");
		activity.startActivity(intent);
	}
}

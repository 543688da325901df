/*
 * Opens MovementMain_sleep with a marker extra whose key and value are both "movementmainsleep",
 * the same pattern the sport line uses for MovementMain.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The sleep line opens the sleep screen. */
class MyHealth3SleepClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3SleepClickListener(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MovementMain_sleep.class);
		intent.putExtra("movementmainsleep", "movementmainsleep");
		activity.startActivity(intent);
	}
}

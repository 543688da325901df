/*
 * Opens the sleep screen from the health screen's sleep line, marking the intent with a named
 * extra and leaving the start itself to MyHealthClicks.open.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The sleep line opens the sleep screen. */
class SleepClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	SleepClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MovementMain_sleep.class);
		intent.putExtra("movementmainsleep", "movementmainsleep");
		MyHealthClicks.open(activity, intent);
	}
}

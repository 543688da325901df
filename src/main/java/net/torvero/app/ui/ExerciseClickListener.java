/*
 * Opens MovementMain with the extra "movementmain". The intent is handed to MyHealthClicks.open
 * instead of the listener starting it itself.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The sport line opens the sport screen. */
class ExerciseClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	ExerciseClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MovementMain.class);
		intent.putExtra("movementmain", "movementmain");
		MyHealthClicks.open(activity, intent);
	}
}

/*
 * Forwards a tap on the menu button to Drugsweep's showMenu, passing the screen itself as the
 * argument.
 */
package net.torvero.app.ui;

import android.view.View;

/** The menu button opens the menu. */
class MenuButtonClickListener implements View.OnClickListener {

	private final Drugsweep activity;

	MenuButtonClickListener(Drugsweep activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMenu(activity);
	}
}

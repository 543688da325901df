/*
 * Opens the sport popup menu anchored at the tapped view, passing false and the activity's wxApi.
 */
package net.torvero.app.ui;

import android.view.View;

/** The sport screen's "more" menu. */
class DropdownClickListener implements View.OnClickListener {

	private final MovementMain activity;

	DropdownClickListener(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SportPopupWindow.open(activity, v, false, activity.wxApi);
	}
}

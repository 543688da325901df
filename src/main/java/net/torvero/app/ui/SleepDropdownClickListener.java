/*
 * Passes the clicked view to SportPopupWindow.open with sleep set to true, so the history and
 * ranking open in their sleep mode.
 */
package net.torvero.app.ui;

import android.view.View;

/** The sleep screen's "more" menu. */
class SleepDropdownClickListener implements View.OnClickListener {

	private final MovementMain_sleep activity;

	SleepDropdownClickListener(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SportPopupWindow.open(activity, v, true, activity.wxApi);
	}
}

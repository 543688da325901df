/*
 * Once leaving the circle is confirmed, the exit button is disabled so it can't be sent twice. An
 * exitSter request with the user id and the circle's fs_id then starts, and its answer reaches the
 * screen's handler as what 2.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Leaving the circle confirmed (what 2). */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final SterSettings activity;

	ExitConfirmListener(SterSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitButton.setEnabled(false);
		new ServerRequest(activity.appContext, activity.handler, 2, "json/ster.jsp", "action", "exitSter", "userid",
				activity.appContext.getLoginUid(), "fs_id", activity.sterInfo.optInt("fs_id")).start();
	}
}

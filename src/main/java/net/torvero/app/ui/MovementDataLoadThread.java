package net.torvero.app.ui;

import android.os.Message;

/** The day's data changed: its page loads afresh (what 1 on the update handler, obj the day). */
class MovementDataLoadThread extends Thread {

	private final MovementMain activity;
	private final String date;

	MovementDataLoadThread(MovementMain activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void run() {
		Message.obtain(activity.updateHandler, 1, date).sendToTarget();
	}
}

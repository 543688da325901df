package net.torvero.app.ui;

import android.os.Message;

/** The day's sleep changed: its page loads afresh (what 1 on the refresh handler, obj the day). */
class SleepDataLoadThread extends Thread {

	private final MovementMain_sleep activity;
	private final String date;

	SleepDataLoadThread(MovementMain_sleep activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void run() {
		Message.obtain(activity.refreshHandler, 1, date).sendToTarget();
	}
}

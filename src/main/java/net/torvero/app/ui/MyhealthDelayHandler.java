package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Runs the health index screen's later work on its thread; 1 refreshes at once. */
class MyhealthDelayHandler extends Handler {

	private final NewMyhealth activity;

	MyhealthDelayHandler(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			post(activity.refreshRunnable);
		}
	}
}

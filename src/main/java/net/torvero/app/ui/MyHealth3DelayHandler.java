package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Runs the health screen's later work (the cache read, a refresh) on its thread; 1 refreshes at once. */
class MyHealth3DelayHandler extends Handler {

	private final NewMyHealth3 activity;

	MyHealth3DelayHandler(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			post(activity.refreshRunnable);
		}
	}
}

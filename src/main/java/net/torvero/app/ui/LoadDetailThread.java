package net.torvero.app.ui;

import android.os.Handler;

/** Loads the service's details (the screen's request; its handler gets 1, 100 when the service is gone, 0 on a failure). */
class LoadDetailThread extends Thread {

	private final PrivatecustomDetail activity;
	private final Handler handler;

	LoadDetailThread(PrivatecustomDetail activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!activity.requestDetail()) {
			handler.sendEmptyMessage(0);
		}
	}
}

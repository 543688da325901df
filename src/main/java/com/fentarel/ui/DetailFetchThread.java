package com.fentarel.ui;

import android.os.Handler;

/**
 * Fetches the content of PrivatecustomDetail2's entry off the main thread; the screen's request
 * tells its handler when the content came.
 */
class DetailFetchThread extends Thread {

	private final PrivatecustomDetail2 activity;
	private final Handler handler;

	DetailFetchThread(PrivatecustomDetail2 activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.requestDetail();
	}
}

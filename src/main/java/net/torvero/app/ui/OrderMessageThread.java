package net.torvero.app.ui;

import android.os.Handler;

/** Loads the order's message for the service (the screen's own request; its handler gets 1). */
class OrderMessageThread extends Thread {

	private final PrivatecustomSubmitOrder activity;

	OrderMessageThread(PrivatecustomSubmitOrder activity, Handler handler) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchOrderMessage();
	}
}

package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The order's message came (1): the service's name and price show. */
class OrderMessageHandler extends Handler {

	private final PrivatecustomSubmitOrder activity;

	OrderMessageHandler(PrivatecustomSubmitOrder activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshPriceViews();
		}
	}
}

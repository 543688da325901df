package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Something of the services changed (an order submitted): the service pages load afresh. */
class PrivatecustomHandler extends Handler {

	private final Privatecustom activity;

	PrivatecustomHandler(Privatecustom activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.fragments == null) {
			return;
		}
		for (PrivateCustomFragment fragment : activity.fragments) {
			if (fragment != null && fragment.appContext != null) {
				fragment.loadData(131073, 1, true);
			}
		}
	}
}

package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Something of the services changed (0x00020001: an order submitted): the service pages load afresh. */
class Privatecustom1Handler extends Handler {

	private final Privatecustom1 activity;

	Privatecustom1Handler(Privatecustom1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.fragments == null) {
			return;
		}
		for (PrivateCustomFragment1 fragment : activity.fragments) {
			if (fragment != null && fragment.appContext != null) {
				fragment.loadData(131073, 1, true);
			}
		}
	}
}

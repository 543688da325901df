package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A reminder changed elsewhere ("AlertBroadcast"): the list shows them again. */
class AlertReceiver extends BroadcastReceiver {

	private final TaskAlertList activity;

	AlertReceiver(TaskAlertList activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshAlerts();
	}
}

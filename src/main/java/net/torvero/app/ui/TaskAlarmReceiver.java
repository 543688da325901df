package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The reminders were changed ("SetAlermBroadcast"): the service sets their alarms again. */
class TaskAlarmReceiver extends BroadcastReceiver {

	private final TaskService service;

	TaskAlarmReceiver(TaskService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.loadAlerts();
	}
}

/*
 * Closes TaskList on each broadcast it receives. The filter it was registered with decides which
 * broadcasts arrive.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "finshActivity": the task list closes. */
class FinishReceiver extends BroadcastReceiver {

	private final TaskList activity;

	FinishReceiver(TaskList activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}

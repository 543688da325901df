/*
 * Cancels the given AsyncTask when its progress dialog is cancelled.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/** The saving's progress cancelled: the saving stops. */
class CancelListener implements DialogInterface.OnCancelListener {

	private final AsyncTask<?, ?, ?> task;

	CancelListener(AsyncTask<?, ?, ?> task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Passing true allows the task's thread to be interrupted if the task is already running.
		task.cancel(true);
	}
}

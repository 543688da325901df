package net.torvero.app.ui;

import android.content.DialogInterface;

/** Cancelling a task's progress dialog (binding the mobile, saving the profile) cancels the task. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	private final android.os.AsyncTask<?, ?, ?> task;

	ProgressCancelListener(android.os.AsyncTask<?, ?, ?> task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

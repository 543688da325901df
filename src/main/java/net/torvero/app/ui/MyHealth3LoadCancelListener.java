/*
 * Calls cancel(true) on the given AsyncTask when the progress dialog is cancelled, which also
 * allows its running thread to be interrupted.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/** The load's progress cancelled: the load stops. */
class MyHealth3LoadCancelListener implements DialogInterface.OnCancelListener {

	private final AsyncTask<?, ?, ?> task;

	MyHealth3LoadCancelListener(AsyncTask<?, ?, ?> task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

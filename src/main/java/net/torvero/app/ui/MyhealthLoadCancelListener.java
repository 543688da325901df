/*
 * When the progress dialog is cancelled, cancels the given AsyncTask and allows its running thread
 * to be interrupted.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

/** The load's progress cancelled: the load stops. */
class MyhealthLoadCancelListener implements DialogInterface.OnCancelListener {

	private final AsyncTask<?, ?, ?> task;

	MyhealthLoadCancelListener(AsyncTask<?, ?, ?> task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

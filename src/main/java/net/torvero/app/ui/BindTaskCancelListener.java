package net.torvero.app.ui;

import android.content.DialogInterface;

/** Cancelling the bind's progress dialog cancels the bind. */
class BindTaskCancelListener implements DialogInterface.OnCancelListener {

	private final BindAcountActivity.BindTask task;

	BindTaskCancelListener(BindAcountActivity.BindTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

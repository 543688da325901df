package net.torvero.app.ui;

import android.content.DialogInterface;

/** Cancelling the bind's progress dialog cancels binding the mobile. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

	private final Certification.BindMobileTask task;

	ProgressCancelListener(Certification.BindMobileTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

package net.torvero.app.ui;

import android.content.DialogInterface;

/** Cancelling the feedback's progress dialog cancels sending it. */
class SubmitCancelListener implements DialogInterface.OnCancelListener {

	private final FeedBack.SubmitTask task;

	SubmitCancelListener(FeedBack.SubmitTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

package net.torvero.app.ui;

import android.content.DialogInterface;

/** Cancelling the login's progress dialog cancels the login. */
class LoginTaskCancelListener implements DialogInterface.OnCancelListener {

	private final BindAcountActivity.LoginTask task;

	LoginTaskCancelListener(BindAcountActivity.LoginTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}

/*
 * Handles the password dialog's confirm button: it copies the three fields onto EditMyProfile and
 * starts RemoteUpdateRunnable on a new thread.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** Changes the password when the form holds (old, new twice). */
class PasswordConfirmListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	PasswordConfirmListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.oldPassword = activity.oldPasswordEdit.getText().toString();
		activity.newPassword = activity.newPasswordEdit.getText().toString();
		activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();
		// The update thread starts only when validatePasswordForm returns true; otherwise nothing
		// is sent.
		if (activity.validatePasswordForm()) {
			new Thread(new RemoteUpdateRunnable(activity)).start();
		}
	}
}

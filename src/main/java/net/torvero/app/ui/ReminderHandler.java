/*
 * Handles the answer to saving a family reminder. On success it toasts, then closes the screen
 * with RESULT_OK. Otherwise it toasts the server's message, or a default save-failed text.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The reminder saved: the screen closes with RESULT_OK; else why not. */
class ReminderHandler extends Handler {

	private final FamilyAddAffectionActivity activity;

	ReminderHandler(FamilyAddAffectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Checked before either branch, so the dialog closes on success and on failure alike.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (ServerRequest.succeeded(msg)) {
			Toast.makeText(activity, "提醒已保存", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, ServerRequest.message(msg, "保存失败"), Toast.LENGTH_SHORT).show();
		}
	}
}

package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The account taken (0: the screen gives way to the profile form) or not (1); the progress ends. */
class SsoLoginHandler extends Handler {

	private final SSOLoginSuccessActivity activity;

	SsoLoginHandler(SSOLoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			activity.finish();
		}
	}
}

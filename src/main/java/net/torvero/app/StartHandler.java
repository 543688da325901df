package net.torvero.app;

import android.os.Handler;
import android.os.Message;

/**
 * The start screen's countdown: each message carries the seconds left (shown on the skip button);
 * 0 enters the app unless the user already tapped skip or 参与.
 */
class StartHandler extends Handler {

	private final AppStart activity;

	StartHandler(AppStart activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what > 0) {
			activity.skipButton.setText("跳过 " + msg.what);
		} else if (!activity.clicked) {
			activity.enterApp();
		}
	}
}

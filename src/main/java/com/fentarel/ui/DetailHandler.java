package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * PrivatecustomDetail2's handler: once the entry's page content came (message 1), it is shown.
 */
class DetailHandler extends Handler {

	private final PrivatecustomDetail2 activity;

	DetailHandler(PrivatecustomDetail2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadContent();
		}
	}
}

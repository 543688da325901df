package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The circle notice marked read: the list that opened it is told. */
class MiaoQuanDetailHandler extends Handler {

	private final MessageOfMiaoQuanDetail activity;

	MiaoQuanDetailHandler(MessageOfMiaoQuanDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ServerRequest.succeeded(msg)) {
			activity.setResult(android.app.Activity.RESULT_OK);
		}
	}
}

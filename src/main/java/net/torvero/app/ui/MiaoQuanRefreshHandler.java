package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Circle notices came afresh (1) or their next page (2); 3 says a notice was deleted. */
class MiaoQuanRefreshHandler extends Handler {

	private final MessageOfMiaoQuan activity;

	MiaoQuanRefreshHandler(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (!ServerRequest.succeeded(msg)) {
				Toast.makeText(activity, ServerRequest.message(msg, "删除失败"), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		MiaoQuanNotices.show(activity, msg);
	}
}

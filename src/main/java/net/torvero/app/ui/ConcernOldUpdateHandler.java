package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** A change to an elder went through: the list loads again; else why not. */
class ConcernOldUpdateHandler extends Handler {

	private final ConcernOld activity;

	ConcernOldUpdateHandler(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!ServerRequest.succeeded(msg)) {
			Toast.makeText(activity, ServerRequest.message(msg, "操作失败"), Toast.LENGTH_SHORT).show();
			return;
		}
		new ConcernOldListThread(activity, 2, activity.refreshHandler).start();
	}
}

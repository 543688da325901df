package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The message marked read: the list that opened it is told (result 1). */
class DetailsHandler extends Handler {

	private final SysmsgDetailsActivity activity;

	DetailsHandler(SysmsgDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ServerRequest.succeeded(msg) || msg.obj instanceof net.velsaro.app.bean.ApiResult) {
			activity.setResult(1);
		}
	}
}

package net.torvero.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * What the list's rows ask for (the row's position in arg1): 1 removes the elder from the family,
 * 2 calls him.
 */
class ConcernOldAdapterHandler extends Handler {

	private final ConcernOld activity;

	ConcernOldAdapterHandler(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 < 0 || msg.arg1 >= activity.items.size()) {
			return;
		}
		activity.position = msg.arg1;
		activity.current = activity.items.get(msg.arg1);
		if (msg.what == 1) {
			activity.requestData(1, 1, "", activity.updateHandler, activity.current.getUserId());
		} else if (msg.what == 2 && activity.current.getPhone().length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.current.getPhone())));
		}
	}
}

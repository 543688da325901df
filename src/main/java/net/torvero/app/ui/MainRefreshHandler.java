package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** A page to load afresh (what 2, arg1 its index): its day loads again. */
class MainRefreshHandler extends Handler {

	private final MovementMain activity;

	MainRefreshHandler(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int index = msg.arg1;
		if (index >= 0 && index < activity.fragments.size() && activity.fragments.get(index) instanceof MovementState) {
			MovementState page = (MovementState) activity.fragments.get(index);
			if (page.getView() != null && page.uploadDate != null && page.uploadDate.length() > 0) {
				page.loadData();
			}
		}
	}
}

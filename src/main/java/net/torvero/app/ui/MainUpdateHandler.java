package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** A day's data changed (what 1, obj the day): its page loads afresh, or the days when it is not among them. */
class MainUpdateHandler extends Handler {

	private final MovementMain activity;

	MainUpdateHandler(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String day = String.valueOf(msg.obj);
		int index = MovementPages.indexOf(activity.sampleDates, day);
		if (index < 0 || index >= activity.fragments.size()) {
			if (activity.resultHandler != null) {
				activity.fetchDayDataAsync(day, 0, activity.resultHandler, 2);
			}
			return;
		}
		activity.loadRecordsAsync(index, activity.refreshHandler);
	}
}

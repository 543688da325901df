package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A night's sleep changed (what 1, obj the day): its page loads afresh (or the days, when it is not
 * among them); what 2 (arg1 the index) loads the page of the index afresh.
 */
class SleepRefreshHandler extends Handler {

	private final MovementMain_sleep activity;

	SleepRefreshHandler(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int index = msg.what == 2 ? msg.arg1 : MovementPages.indexOf(activity.sampleDates, String.valueOf(msg.obj));
		if (index < 0 || index >= activity.fragments.size()) {
			if (msg.what == 1 && activity.resultHandler != null) {
				activity.fetchDayDataAsync(String.valueOf(msg.obj), 0, activity.resultHandler, 2);
			}
			return;
		}
		if (activity.fragments.get(index) instanceof MovementSleepState) {
			MovementSleepState page = (MovementSleepState) activity.fragments.get(index);
			if (page.getView() != null) {
				page.loadData();
			}
		}
	}
}

package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * CareRemind's handler, which other screens reach: any message loads the first page of the care
 * reminders again.
 */
class RemindHandler extends Handler {

	private final CareRemind activity;

	RemindHandler(CareRemind activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.page = 1;
		activity.new RemindLoadTask().execute(activity.appContext.getLoginUid());
	}
}

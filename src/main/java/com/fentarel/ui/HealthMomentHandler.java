package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * HealthMoment's handler, which other screens reach: a new post (message 131081) loads the first page of
 * the health circle again.
 */
class HealthMomentHandler extends Handler {

	private final HealthMoment activity;

	HealthMomentHandler(HealthMoment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 131081) {
			activity.pageIndex = 1;
			activity.new HealthMomentLoadTask().execute(activity.ac.getUserId());
		}
	}
}

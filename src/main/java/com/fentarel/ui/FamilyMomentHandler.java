package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * FamilyMoment's handler, which other screens reach: a new post (message 131081) loads the first page of
 * the family circle again.
 */
class FamilyMomentHandler extends Handler {

	private final FamilyMoment activity;

	FamilyMomentHandler(FamilyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 131081) {
			activity.pageIndex = 1;
			activity.new FamilyMomentLoadTask().execute(activity.ac.getUserId());
		}
	}
}

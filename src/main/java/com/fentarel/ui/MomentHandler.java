package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * MyMoment's handler, which other screens reach: a new post (message 131081) loads the first page of
 * the user's own posts again.
 */
class MomentHandler extends Handler {

	private final MyMoment activity;

	MomentHandler(MyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 131081) {
			activity.page = 1;
			activity.new MomentLoadTask().execute(activity.appContext.getLoginUid());
		}
	}
}

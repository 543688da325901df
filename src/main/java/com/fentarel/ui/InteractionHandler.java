package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * MyInteraction's handler, which other screens reach: a new post (message 131081) loads the first page of
 * the posts the user takes part in again.
 */
class InteractionHandler extends Handler {

	private final MyInteraction activity;

	InteractionHandler(MyInteraction activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 131081) {
			activity.page = 1;
			activity.new InteractionLoadTask().execute(activity.appContext.getLoginUid());
		}
	}
}

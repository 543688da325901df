package com.fentarel.ui;

import android.view.View;

/**
 * MyInteraction's refresh button, shown when the list is empty: loads the first page of the posts the user takes part in again.
 */
class InteractionRetryListener implements View.OnClickListener {

	private final MyInteraction activity;

	InteractionRetryListener(MyInteraction activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		activity.new InteractionLoadTask().execute(activity.appContext.getLoginUid());
	}
}

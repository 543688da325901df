package com.fentarel.ui;

import android.view.View;

/**
 * MyMoment's refresh button, shown when the list is empty: loads the first page of the user's own posts again.
 */
class MomentRetryListener implements View.OnClickListener {

	private final MyMoment activity;

	MomentRetryListener(MyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		activity.new MomentLoadTask().execute(activity.appContext.getLoginUid());
	}
}

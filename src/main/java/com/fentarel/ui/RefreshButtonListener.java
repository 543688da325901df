package com.fentarel.ui;

import android.view.View;

/**
 * CareRemind's refresh button, shown when the list is empty: loads the first page again.
 */
class RefreshButtonListener implements View.OnClickListener {

	private final CareRemind activity;

	RefreshButtonListener(CareRemind activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		activity.new RemindLoadTask().execute(activity.appContext.getLoginUid());
	}
}

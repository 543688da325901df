package com.fentarel.ui;

import android.view.View;

/**
 * HealthMoment's refresh button, shown when the list is empty: loads the first page of the health circle again.
 */
class HealthMomentRefreshClickListener implements View.OnClickListener {

	private final HealthMoment activity;

	HealthMomentRefreshClickListener(HealthMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = 1;
		activity.new HealthMomentLoadTask().execute(activity.ac.getUserId());
	}
}

package com.fentarel.ui;

import android.view.View;

/**
 * FamilyMoment's refresh button, shown when the list is empty: loads the first page of the family circle again.
 */
class FamilyMomentRefreshClickListener implements View.OnClickListener {

	private final FamilyMoment activity;

	FamilyMomentRefreshClickListener(FamilyMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = 1;
		activity.new FamilyMomentLoadTask().execute(activity.ac.getUserId());
	}
}

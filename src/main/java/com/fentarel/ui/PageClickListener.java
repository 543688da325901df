package com.fentarel.ui;

import android.view.View;

/**
 * Family's arrow buttons, as the screen's own click handling moves the pager.
 */
class PageClickListener implements View.OnClickListener {

	private final Family activity;

	PageClickListener(Family activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}

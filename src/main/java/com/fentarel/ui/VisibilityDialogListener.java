package com.fentarel.ui;

import android.content.DialogInterface;

/**
 * PostMoment2's visibility list: 0 the circle only (range 1), 1 the whole family (range 0, the
 * default).
 */
class VisibilityDialogListener implements DialogInterface.OnClickListener {

	private final PostMoment2 activity;

	VisibilityDialogListener(PostMoment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.tweet.setVisibleRange(which == 0 ? 1 : 0);
	}
}

package com.fentarel.ui;

import android.content.DialogInterface;

/**
 * PostMoment2's circle list: the post goes to the chosen circle, whose name the screen shows.
 */
class CircleDialogListener implements DialogInterface.OnClickListener {

	private final PostMoment2 activity;

	CircleDialogListener(PostMoment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.tweet.setCategoryId(activity.categories.get(which).getId());
		activity.titleView.setText(activity.categories.get(which).getName());
	}
}

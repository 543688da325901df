package com.fentarel.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * PostMoment2's delete: the selected picture leaves the post; the pictures after it move up a
 * slot, and the last filled slot becomes the add button again.
 */
class DeleteImageDialogListener implements DialogInterface.OnClickListener {

	private final PostMoment2 activity;

	DeleteImageDialogListener(PostMoment2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int index = activity.selectedIndex;
		if (index < activity.tweet.getImageFiles().size()) {
			activity.tweet.getImageFiles().remove(index);
		}
		int last = index;
		while (last + 1 < activity.imageButtons.length && activity.imageButtons[last + 1].isShown()) {
			last++;
		}
		for (int i = index; i < last; i++) {
			activity.imageButtons[i].setImageDrawable(activity.imageButtons[i + 1].getDrawable());
		}
		if (last > index) {
			activity.imageButtons[last].setVisibility(View.GONE);
		}
	}
}

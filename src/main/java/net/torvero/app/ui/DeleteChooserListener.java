/*
 * Removes the selected picture's file from the post being written. The following visible buttons
 * then shift their images one place left, and the last one is hidden.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.util.List;

/**
 * The picture deleted: it leaves the post, the ones after it (and the empty "add" place) move up
 * one place.
 */
class DeleteChooserListener implements DialogInterface.OnClickListener {

	private final PostMoment activity;

	DeleteChooserListener(PostMoment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When sharing, the first buttons hold the shared post's images, which are not in the file
		// list, so their count is subtracted: with 2 shared images, button 3 maps to file 1.
		int shared = activity.isShare ? activity.tweet.getImageList().size() : 0;
		int index = activity.selectedIndex - shared;
		List<File> files = activity.tweet.getImageFiles();
		// A button with no file behind it leaves everything unchanged.
		if (index < 0 || index >= files.size()) {
			return;
		}
		files.remove(index);
		int last = activity.selectedIndex;
		// This finds the last visible button after the selected one, where the copying below
		// stops.
		while (last + 1 < activity.imageButtons.length && activity.imageButtons[last + 1].getVisibility() == View.VISIBLE) {
			last++;
		}
		for (int i = activity.selectedIndex; i < last; i++) {
			activity.imageButtons[i].setImageDrawable(activity.imageButtons[i + 1].getDrawable());
		}
		// The last occupied button is emptied and hidden, because its picture moved one place
		// left.
		activity.imageButtons[last].setImageDrawable(null);
		activity.imageButtons[last].setVisibility(View.INVISIBLE);
	}
}

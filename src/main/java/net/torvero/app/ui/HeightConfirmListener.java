/*
 * Confirms the height dialog: it shows editedUser's height with a cm suffix, then saves the
 * profile through SexSelectListener2.save.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** The picked height becomes the profile's and is saved. */
class HeightConfirmListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	HeightConfirmListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A height of 0 becomes 170 before it is shown and saved.
		if (activity.editedUser.getHeight() == 0) {
			activity.editedUser.setHeight(170);
		}
		activity.heightView.setText(activity.editedUser.getHeight() + "cm");
		SexSelectListener2.save(activity);
	}
}

/*
 * On the dialog's confirm, editedUser's weight is shown with "kg" and the profile is saved through
 * SexSelectListener2.save.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** The picked weight becomes the profile's and is saved. */
class WeightConfirmListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	WeightConfirmListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A weight of 0 is replaced by 60 before it is shown and saved.
		if (activity.editedUser.getWeight() == 0) {
			activity.editedUser.setWeight(60);
		}
		activity.weightView.setText(activity.editedUser.getWeight() + "kg");
		SexSelectListener2.save(activity);
	}
}

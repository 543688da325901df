/*
 * Shows the sex picked from the dialog's list on the profile form.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

/** A sex picked from the list: it shows. */
class SexSelectListener implements DialogInterface.OnClickListener {

	private final PerfectUserInfo activity;

	SexSelectListener(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The bounds check ignores any which outside sexItems, such as the negative values
		// DialogInterface uses for its buttons.
		if (which >= 0 && which < activity.sexItems.length) {
			activity.sexText.setText(activity.sexItems[which]);
		}
		dialog.dismiss();
	}
}

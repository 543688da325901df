/*
 * Dismisses the consultation screen's dialog when one is set.
 */
package net.torvero.app.ui;

import android.view.View;

/** Closes the service number popup. */
class PopupCloseListener implements View.OnClickListener {

	private final DoctorConsultation activity;

	PopupCloseListener(DoctorConsultation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}

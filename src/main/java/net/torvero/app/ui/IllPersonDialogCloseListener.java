package net.torvero.app.ui;

import android.view.View;

/** Closes the patient picker. */
class IllPersonDialogCloseListener implements View.OnClickListener {

	private final ConfirmReservation activity;

	IllPersonDialogCloseListener(ConfirmReservation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

package net.torvero.app.ui;

import android.view.View;

/** Closes the pay type dialog. */
class PayTypeDialogCloseListener implements View.OnClickListener {

	private final ConfirmReservation activity;

	PayTypeDialogCloseListener(ConfirmReservation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

package net.torvero.app.ui;

import android.view.View;
import android.widget.TextView;

/** The pay type picked in its dialog becomes the order's. */
class PayTypeClickListener implements View.OnClickListener {

	private final ConfirmReservation activity;
	private final TextView choice;

	PayTypeClickListener(ConfirmReservation activity, TextView choice) {
		this.activity = activity;
		this.choice = choice;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.payTypeText.setText(choice.getText().toString().trim());
	}
}

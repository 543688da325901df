package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The patient picker's "添加就诊人": opens adding a patient (the list loads again on return). */
class AddIllPersonListener implements View.OnClickListener {

	private final ConfirmReservation activity;

	AddIllPersonListener(ConfirmReservation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.startActivity(new Intent(activity, AddIllPerson.class));
	}
}

package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The login bar: logs in, for the result 3 the screen waits for. */
class BloodpressureLoginClickListener implements View.OnClickListener {

	private final Bloodpressure activity;

	BloodpressureLoginClickListener(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, UserLogin.class), 3);
	}
}

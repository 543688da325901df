package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The blood sugar line opens the blood sugar screen. */
class BloodSugarClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	BloodSugarClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyHealthClicks.open(activity, new Intent(activity, Bloodglucose.class));
	}
}

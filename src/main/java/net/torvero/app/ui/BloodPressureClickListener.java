package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The blood pressure line opens the blood pressure screen. */
class BloodPressureClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	BloodPressureClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyHealthClicks.open(activity, new Intent(activity, Bloodpressure.class));
	}
}

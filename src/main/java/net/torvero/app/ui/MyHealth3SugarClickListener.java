package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The blood sugar line opens the blood sugar screen. */
class MyHealth3SugarClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3SugarClickListener(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Bloodglucose.class));
	}
}

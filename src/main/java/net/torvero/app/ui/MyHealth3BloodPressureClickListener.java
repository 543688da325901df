package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The blood pressure line opens the blood pressure screen. */
class MyHealth3BloodPressureClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3BloodPressureClickListener(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Bloodpressure.class));
	}
}

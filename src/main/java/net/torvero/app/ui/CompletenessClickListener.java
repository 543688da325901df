package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The completeness of the assessment leads to the tasks that raise it. */
class CompletenessClickListener implements View.OnClickListener {

	private final Healthassessment activity;

	CompletenessClickListener(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TaskActivity.class));
	}
}

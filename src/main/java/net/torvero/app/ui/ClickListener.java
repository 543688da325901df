package net.torvero.app.ui;

import android.view.View;

/** The risk line of the assessment opens its description. */
class ClickListener implements View.OnClickListener {

	private final Healthassessment activity;

	ClickListener(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAssessmentDescription();
	}
}

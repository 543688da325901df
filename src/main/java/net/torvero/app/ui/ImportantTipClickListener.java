package net.torvero.app.ui;

import android.view.View;

/** Touching the important tip shows it whole, or folds it to two lines again. */
class ImportantTipClickListener implements View.OnClickListener {

	private final Healthassessment activity;
	private boolean expanded;

	ImportantTipClickListener(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		activity.importantTipText.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
	}
}

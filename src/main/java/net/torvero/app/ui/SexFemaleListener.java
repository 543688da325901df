package net.torvero.app.ui;

import android.view.View;

/** The sex dialog's 女. */
class SexFemaleListener implements View.OnClickListener {

	private final Certification activity;

	SexFemaleListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sexText.setText("女");
		activity.dialog.dismiss();
	}
}

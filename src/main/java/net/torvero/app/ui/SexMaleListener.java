package net.torvero.app.ui;

import android.view.View;

/** The sex dialog's 男. */
class SexMaleListener implements View.OnClickListener {

	private final Certification activity;

	SexMaleListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sexText.setText("男");
		activity.dialog.dismiss();
	}
}

package net.torvero.app.ui;

import android.view.View;

/** Closes the sex dialog without a choice. */
class SexDeleteListener implements View.OnClickListener {

	private final Certification activity;

	SexDeleteListener(Certification activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

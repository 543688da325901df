package net.torvero.app.ui;

import android.view.View;

/** Closes the sex dialog without a choice. */
class AddIllPersonSexDeleteClickListener implements View.OnClickListener {

	private final AddIllPerson activity;

	AddIllPersonSexDeleteClickListener(AddIllPerson activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}

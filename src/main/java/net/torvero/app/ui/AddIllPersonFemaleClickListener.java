package net.torvero.app.ui;

import android.view.View;

/** The sex dialog's 女: sets it and closes the dialog. */
class AddIllPersonFemaleClickListener implements View.OnClickListener {

	private final AddIllPerson activity;

	AddIllPersonFemaleClickListener(AddIllPerson activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sexText.setText("女");
		activity.state = 2;
		activity.dialog.dismiss();
	}
}

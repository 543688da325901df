package net.torvero.app.ui;

import android.view.View;

/** The sex dialog's 男: sets it and closes the dialog. */
class AddIllPersonMaleClickListener implements View.OnClickListener {

	private final AddIllPerson activity;

	AddIllPersonMaleClickListener(AddIllPerson activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sexText.setText("男");
		activity.state = 1;
		activity.dialog.dismiss();
	}
}

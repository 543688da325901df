package net.torvero.app.ui;

import android.view.View;

/** Closes the age dialog, taking the age the wheel shows (1..100). */
class AddIllPersonAgeDeleteClickListener implements View.OnClickListener {

	private final AddIllPerson activity;

	AddIllPersonAgeDeleteClickListener(AddIllPerson activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ageText.setText(String.valueOf(activity.ageWheel.getCurrentItem() + 1));
		activity.dialog.dismiss();
	}
}

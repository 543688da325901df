/*
 * Stores the picked date on the profile screen as year, month and day fields and as a yyyy-MM-dd
 * birthday, shows it, then saves the profile through the shared save helper.
 */
package net.torvero.app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** The picked birthday becomes the profile's and is saved. */
class BirthDateListener implements DatePickerDialog.OnDateSetListener {

	private final EditMyProfile activity;

	BirthDateListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.birthYear = year;
		// DatePicker months start at 0, so a picked March arrives as 2 and is stored as 3, giving,
		// for example, 1990-03-05.
		activity.birthMonth = month + 1;
		activity.birthDay = day;
		String birthday = String.format(java.util.Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
		activity.editedUser.setBirthday(birthday);
		activity.birthView.setText(birthday);
		SexSelectListener2.save(activity);
	}
}

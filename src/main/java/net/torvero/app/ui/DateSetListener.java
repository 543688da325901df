/*
 * Writes the date picked in the dialog into the activity's date text field, keeping no state of
 * its own.
 */
package net.torvero.app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** A birthday picked: it shows as year-month-day. */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private final PerfectUserInfo activity;

	DateSetListener(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker counts months from 0, so 1 is added: year 2020, month 0, day 5 shows as
		// 2020-1-5, with no zero padding.
		activity.dateText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
	}
}

/*
 * Shows the picked date in the record's date field as zero-padded yyyy-MM-dd.
 */
package net.torvero.app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** A date picked for the record: it shows as yyyy-MM-dd. */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {

	private final MovementManualRecord activity;

	DatePickerListener(MovementManualRecord activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker's month is zero-based, so 1 is added; month 2 and day 5 show as 03 and 05.
		activity.dateView.setText(String.format(java.util.Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}

/*
 * Writes a picked date into the custom report's start or end field using the activity's
 * dateFormat. which 1 fills the start, and any other value fills the end.
 */
package net.torvero.app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/** The custom report's span: the picked day becomes its start (which 1) or end (which 2). */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	private final BloodpressureHealthReport activity;
	private final int which;

	DatePickedListener(BloodpressureHealthReport activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, as the picker's are, so month passes through unchanged;
		// the time of day stays the current one.
		c.set(year, month, day);
		String date = activity.dateFormat.format(c.getTime());
		if (which == 1) {
			activity.timeFromView.setText(date);
		} else {
			activity.timeToView.setText(date);
		}
	}
}

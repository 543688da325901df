/*
 * Keeps the picked hour on the reminder screen; text that does not parse as an integer, such as an
 * empty entry, sets the hour to 0.
 */
package net.torvero.app.ui;

import cn.garrotro.kangwei.PickerView;

/** An hour picked for the reminder. */
class HourSelectListener implements PickerView.onSelectListener {

	private final TaskAlertList activity;

	HourSelectListener(TaskAlertList activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		try {
			activity.hour = Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			activity.hour = 0;
		}
	}
}

/*
 * Stores the picked text in TaskAlertList.minute as an integer. Text that is not a number, such as
 * "" or "5a", sets the minute to 0.
 */
package net.torvero.app.ui;

import cn.garrotro.kangwei.PickerView;

/** A minute picked for the reminder. */
class MinuteSelectListener implements PickerView.onSelectListener {

	private final TaskAlertList activity;

	MinuteSelectListener(TaskAlertList activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		try {
			activity.minute = Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			activity.minute = 0;
		}
	}
}

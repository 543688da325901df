package com.fentarel.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import net.tellatra.util.DensityUtils;

/**
 * AlarmSetting's time picker: the picked time goes to settings[1] and [2] and is shown.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	private final AlarmSetting activity;

	TimeSetListener(AlarmSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		activity.settings[1] = hour;
		activity.settings[2] = minute;
		activity.timeView.setText(DensityUtils.formatTime(hour, minute));
	}
}

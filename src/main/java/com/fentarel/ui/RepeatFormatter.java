package com.fentarel.ui;

import android.widget.NumberPicker;

/**
 * AlarmSetting's repeat picker shows the minutes of each place ("5分钟").
 */
class RepeatFormatter implements NumberPicker.Formatter {

	private final AlarmSetting activity;

	RepeatFormatter(AlarmSetting activity) {
		this.activity = activity;
	}

	@Override
	public String format(int value) {
		return activity.repeatLabels[value] + "分钟";
	}
}

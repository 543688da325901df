package com.fentarel.ui;

import android.widget.NumberPicker;

/**
 * AlarmSetting's repeat picker: the picked minutes go to settings[3] and are shown.
 */
class RepeatValueListener implements NumberPicker.OnValueChangeListener {

	private final AlarmSetting activity;

	RepeatValueListener(AlarmSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		activity.settings[3] = Integer.parseInt(activity.repeatLabels[newValue]);
		activity.repeatView.setText(activity.settings[3] + "分钟");
	}
}

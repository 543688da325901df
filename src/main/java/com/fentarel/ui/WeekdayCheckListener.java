/*
 * One listener is shared by all seven weekday boxes and tells them apart by view id alone, so a
 * box whose id is not in BOXES changes nothing.
 */
package com.fentarel.ui;

import android.widget.CompoundButton;

import cn.garrotro.miao.R;

/**
 * AlarmSetting's weekday boxes: box i checked sets settings[i + 4] to 1, unchecked to 0.
 */
class WeekdayCheckListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Order matters: a box's index here is its offset past settings[4], so weekday6 writes
	 * settings[10].
	 */
	private static final int[] BOXES = {R.id.alarm_cb_weekday0, R.id.alarm_cb_weekday1, R.id.alarm_cb_weekday2,
			R.id.alarm_cb_weekday3, R.id.alarm_cb_weekday4, R.id.alarm_cb_weekday5, R.id.alarm_cb_weekday6};

	private final AlarmSetting activity;

	WeekdayCheckListener(AlarmSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		for (int i = 0; i < BOXES.length; i++) {
			if (BOXES[i] == box.getId()) {
				activity.settings[i + 4] = checked ? 1 : 0;
			}
		}
	}
}

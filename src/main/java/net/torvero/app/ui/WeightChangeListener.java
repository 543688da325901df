/*
 * Mirrors each value the weight NumberPicker turns to into PerfectUserInfo's weightText as the
 * bare number.
 */
package net.torvero.app.ui;

import android.widget.NumberPicker;

/** A weight picked (kg): it shows. */
class WeightChangeListener implements NumberPicker.OnValueChangeListener {

	private final PerfectUserInfo activity;

	WeightChangeListener(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.weightText.setText(String.valueOf(newVal));
	}
}

/*
 * Copies each value the height picker settles on into PerfectUserInfo's heightText; nothing is
 * stored here.
 */
package net.torvero.app.ui;

import android.widget.NumberPicker;

/** A height picked (cm): it shows. */
class HeightChangeListener implements NumberPicker.OnValueChangeListener {

	private final PerfectUserInfo activity;

	HeightChangeListener(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.heightText.setText(String.valueOf(newVal));
	}
}

/*
 * Writes each value the picker turns to straight into EditMyProfile's editedUser weight.
 * WeightConfirmListener shows and saves it on confirm.
 */
package net.torvero.app.ui;

import android.widget.NumberPicker;

/** The weight the picker shows. */
class WeightChangeListener2 implements NumberPicker.OnValueChangeListener {

	private final EditMyProfile activity;

	WeightChangeListener2(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.editedUser.setWeight(newVal);
	}
}

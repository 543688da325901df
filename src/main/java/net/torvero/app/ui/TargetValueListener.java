/*
 * Turns the picker's new index into the step count that option labels and stores it on the page as
 * targetSteps.
 */
package net.torvero.app.ui;

import android.widget.NumberPicker;

/** A target picked: the page takes it. */
class TargetValueListener implements NumberPicker.OnValueChangeListener {

	private final MovementState fragment;

	TargetValueListener(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// An index outside targetOptions leaves targetSteps as it was.
		if (newVal >= 0 && newVal < fragment.targetOptions.length) {
			fragment.targetSteps = Integer.parseInt(fragment.targetOptions[newVal]);
		}
	}
}

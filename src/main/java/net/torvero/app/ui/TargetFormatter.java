package net.torvero.app.ui;

import android.widget.NumberPicker;

/** The target picker's values as the steps they stand for. */
class TargetFormatter implements NumberPicker.Formatter {

	private final MovementState fragment;

	TargetFormatter(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public String format(int value) {
		return value >= 0 && value < fragment.targetOptions.length ? fragment.targetOptions[value] : String.valueOf(value);
	}
}

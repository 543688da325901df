/*
 * Writes each picked height straight into editedUser; HeightConfirmListener later shows it and
 * saves it.
 */
package net.torvero.app.ui;

import android.widget.NumberPicker;

/** The height the picker shows. */
class HeightChangeListener2 implements NumberPicker.OnValueChangeListener {

	private final EditMyProfile activity;

	HeightChangeListener2(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.editedUser.setHeight(newVal);
	}
}

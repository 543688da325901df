/*
 * Hides the first-visit guide when it is touched.
 */
package net.torvero.app.ui;

import android.view.MotionEvent;
import android.view.View;

/** The first visit's guide goes away when touched. */
class SleepWizardTouchListener implements View.OnTouchListener {

	private final MovementMain_sleep activity;

	SleepWizardTouchListener(MovementMain_sleep activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.wizardLayout.setVisibility(View.GONE);
		}
		// Always consuming the touch, including the down event, keeps the gesture coming to this
		// view until its up event, and stops touches from reaching the screen beneath.
		return true;
	}
}

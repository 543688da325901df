/*
 * Hides the first-run guide on any touch and clears Bloodpressure.wizardShown, a static flag
 * shared by the whole class rather than one screen.
 */
package net.torvero.app.ui;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the first-run guide hides it. */
class BloodpressureWizardTouchListener implements View.OnTouchListener {

	private final Bloodpressure activity;

	BloodpressureWizardTouchListener(Bloodpressure activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.wizardLayout.setVisibility(View.GONE);
		Bloodpressure.wizardShown = false;
		// Returning true consumes the touch.
		return true;
	}
}

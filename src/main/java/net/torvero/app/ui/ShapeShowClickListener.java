/*
 * Switches the history screen to its chart view and updates both toggle buttons.
 */
package net.torvero.app.ui;

import android.view.View;

/** The blood-pressure history shown as charts. */
class ShapeShowClickListener implements View.OnClickListener {

	private final History_Main activity;

	ShapeShowClickListener(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shapeShowButton.setChecked(true);
		activity.listShowButton.setChecked(false);
		// toggleViewMode flips the mode, so it is called only when the view is not already mode 0.
		// It is also skipped while the adapter is null.
		if (activity.pagerAdapter != null && activity.pagerAdapter.getViewMode() != 0) {
			activity.pagerAdapter.toggleViewMode();
		}
	}
}

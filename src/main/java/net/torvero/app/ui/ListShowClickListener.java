/*
 * Checks the list button, unchecks the chart button, and switches the pager to view mode 1 unless
 * it is already in that mode. With no pager adapter, only the buttons change.
 */
package net.torvero.app.ui;

import android.view.View;

/** The blood-pressure history shown as lists. */
class ListShowClickListener implements View.OnClickListener {

	private final History_Main activity;

	ListShowClickListener(History_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shapeShowButton.setChecked(false);
		activity.listShowButton.setChecked(true);
		if (activity.pagerAdapter != null && activity.pagerAdapter.getViewMode() != 1) {
			activity.pagerAdapter.toggleViewMode();
		}
	}
}

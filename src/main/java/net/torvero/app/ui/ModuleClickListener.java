/*
 * Toggles the check box at the same index as the clicked view in IndexPage's moduleLayouts,
 * matched by identity. A view not in the array, or a slot with no check box, does nothing.
 */
package net.torvero.app.ui;

import android.view.View;

/** Touching a module's block ticks it, or unticks it. */
class ModuleClickListener implements View.OnClickListener {

	private final IndexPage activity;

	ModuleClickListener(IndexPage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < activity.moduleLayouts.length; i++) {
			if (activity.moduleLayouts[i] == v && activity.moduleCheckBoxes[i] != null) {
				activity.moduleCheckBoxes[i].toggle();
				return;
			}
		}
	}
}

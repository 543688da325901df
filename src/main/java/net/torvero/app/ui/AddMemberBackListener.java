/*
 * Clicking back finishes the family add-member screen, so the screen beneath it in the back stack
 * shows again.
 */
package net.torvero.app.ui;

import android.view.View;

/** The back button. */
class AddMemberBackListener implements View.OnClickListener {

	private final FamilyAddmeberActivity activity;

	AddMemberBackListener(FamilyAddmeberActivity activity, int position) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

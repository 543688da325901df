/*
 * Starts the Family activity from the Familylove screen. The class lives in another package, so it
 * is named in full.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The family bar opens the family's own page. */
class FamilyLayoutClickListener implements View.OnClickListener {

	private final Familylove activity;

	FamilyLayoutClickListener(Familylove activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, com.fentarel.ui.Family.class));
	}
}

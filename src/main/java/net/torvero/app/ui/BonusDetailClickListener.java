/*
 * Opens the bonus detail screen, passing privateId and currentId as extras; both are read from the
 * bonus screen at click time, not when the listener is built.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The bonus's details. */
class BonusDetailClickListener implements View.OnClickListener {

	private final GuanaibaoBonusAcitivity activity;

	BonusDetailClickListener(GuanaibaoBonusAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BonusDetailActivity.class);
		intent.putExtra("privateId", activity.privateId);
		intent.putExtra("currentId", activity.currentId);
		activity.startActivity(intent);
	}
}

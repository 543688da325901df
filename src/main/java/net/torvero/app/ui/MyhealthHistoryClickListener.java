/*
 * On click, opens History_Main in its health index mode with an empty healthdate extra; the
 * gallery's weight card opens the same screen with the weight type.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The history opens the health index's history. */
class MyhealthHistoryClickListener implements View.OnClickListener {

	private final NewMyhealth activity;

	MyhealthHistoryClickListener(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, History_Main.class);
		intent.putExtra("type", History_Main.TYPE_HEALTH_INDEX);
		intent.putExtra("healthdate", "");
		activity.startActivity(intent);
	}
}

/*
 * Opens History_Main on its health-index type with an empty healthdate, going through
 * MyHealthClicks.open instead of starting the activity directly.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The history line opens the health index's history. */
class HistoryClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	HistoryClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, History_Main.class);
		intent.putExtra("type", History_Main.TYPE_HEALTH_INDEX);
		intent.putExtra("healthdate", "");
		MyHealthClicks.open(activity, intent);
	}
}

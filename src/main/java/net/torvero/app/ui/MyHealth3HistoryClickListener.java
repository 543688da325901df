/*
 * Opens History_Main on the health index type with an empty healthdate, the same extras that
 * MyHealth3WeightClickListener sends for weight.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The history opens the health index's history. */
class MyHealth3HistoryClickListener implements View.OnClickListener {

	private final NewMyHealth3 activity;

	MyHealth3HistoryClickListener(NewMyHealth3 activity) {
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

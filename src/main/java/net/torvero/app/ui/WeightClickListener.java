/*
 * A click opens History_Main on its weight type with an empty healthdate. The screen is started
 * through MyHealthClicks.open rather than directly.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** The weight line opens the weight history. */
class WeightClickListener implements View.OnClickListener {

	private final NewMyHealth2 activity;

	WeightClickListener(NewMyHealth2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, History_Main.class);
		intent.putExtra("type", History_Main.TYPE_WEIGHT);
		intent.putExtra("healthdate", "");
		MyHealthClicks.open(activity, intent);
	}
}

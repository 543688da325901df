/*
 * Opens the screen for the tapped gallery card, chosen by the card's text. Sport, sleep, blood
 * pressure and blood sugar each have their own screen, and any other card opens the weight
 * history.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A card of the gallery opens its measure's screen (sport, sleep, blood pressure, blood sugar, weight). */
class MyhealthGalleryClickListener implements AdapterView.OnItemClickListener {

	private final NewMyhealth activity;

	MyhealthGalleryClickListener(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// String.valueOf turns a null item into "null". That text matches no card, so it falls
		// through to the weight branch.
		String card = String.valueOf(parent.getItemAtPosition(position));
		Intent intent;
		if ("运动".equals(card)) {
			intent = new Intent(activity, MovementMain.class);
			intent.putExtra("movementmain", "movementmain");
		} else if ("睡眠".equals(card)) {
			intent = new Intent(activity, MovementMain_sleep.class);
			intent.putExtra("movementmainsleep", "movementmainsleep");
		} else if ("血压".equals(card)) {
			intent = new Intent(activity, Bloodpressure.class);
		} else if ("血糖".equals(card)) {
			intent = new Intent(activity, Bloodglucose.class);
		} else {
			intent = new Intent(activity, History_Main.class);
			intent.putExtra("type", History_Main.TYPE_WEIGHT);
			intent.putExtra("healthdate", "");
		}
		activity.startActivity(intent);
	}
}

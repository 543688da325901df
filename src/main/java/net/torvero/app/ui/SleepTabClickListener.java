/*
 * Switches from the sleep screen to the sport screen when the sport tab is touched.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** The sport tab (3): the sport screen takes the sleep screen's place. */
class SleepTabClickListener implements View.OnClickListener {

	private final MovementMain_sleep activity;
	private final int id;

	SleepTabClickListener(MovementMain_sleep activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// Tabs other than 3 do nothing here.
		if (id != 3) {
			return;
		}
		MobclickAgent.onEvent(activity, activity.sleepClickEvent);
		Intent intent = new Intent(activity, MovementMain.class);
		intent.putExtra("movementmain", "movementmain");
		activity.startActivity(intent);
		// Finishing the sleep screen removes it from the back stack, so pressing back does not
		// return to it.
		activity.finish();
	}
}

/*
 * Handles a tab click, and ids other than 3 are ignored. For 3 it records an analytics event,
 * starts the sleep screen with a marker extra, and finishes this activity so the sleep screen
 * replaces it instead of stacking on it.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** The sleep tab (3): the sleep screen takes the sport screen's place. */
class TabClickListener implements View.OnClickListener {

	private final MovementMain activity;
	private final int id;

	TabClickListener(MovementMain activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		if (id != 3) {
			return;
		}
		MobclickAgent.onEvent(activity, activity.sleepClickEvent);
		Intent intent = new Intent(activity, MovementMain_sleep.class);
		intent.putExtra("movementmainsleep", "movementmainsleep");
		activity.startActivity(intent);
		activity.finish();
	}
}

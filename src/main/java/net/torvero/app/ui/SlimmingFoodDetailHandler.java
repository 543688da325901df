/*
 * Draws the food's details once they have loaded; any what other than 1 is ignored and leaves the
 * screen as it was.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** The food's details came (1): shown. */
class SlimmingFoodDetailHandler extends Handler {

	private final SlimmingFoodDetail activity;

	SlimmingFoodDetailHandler(SlimmingFoodDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showDetail();
		}
	}
}

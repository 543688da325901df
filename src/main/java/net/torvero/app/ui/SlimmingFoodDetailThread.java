package net.torvero.app.ui;

import android.os.Handler;

/** Loads the food's details (the screen's own request; its handler gets 1). */
class SlimmingFoodDetailThread extends Thread {

	private final SlimmingFoodDetail activity;

	SlimmingFoodDetailThread(SlimmingFoodDetail activity, Handler handler) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchDetail();
	}
}

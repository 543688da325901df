package com.fentarel.ui;

/**
 * Loads Family's members again from the server (after it showed the cached ones).
 */
class ReloadRunnable implements Runnable {

	private final Family activity;

	ReloadRunnable(Family activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFamily(true);
	}
}

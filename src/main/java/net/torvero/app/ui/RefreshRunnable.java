package net.torvero.app.ui;

/** Back on the screen: the assessment's statuses are loaded afresh. */
class RefreshRunnable implements Runnable {

	private final Healthassessment activity;

	RefreshRunnable(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateStatusViews();
		if (activity.appContext.isNetworkConnected()) {
			activity.startLoadThread();
		}
	}
}

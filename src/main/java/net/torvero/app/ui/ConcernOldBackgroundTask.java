package net.torvero.app.ui;

/** Loads the elders again in the background (for the refresh handler). */
class ConcernOldBackgroundTask implements Runnable {

	private final ConcernOld activity;

	ConcernOldBackgroundTask(ConcernOld activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ConcernOldListThread(activity, 2, activity.refreshHandler).run();
	}
}

package net.torvero.app.ui;

/** The page shown loads afresh (what 2 on the refresh handler, arg1 its index). */
class RefreshThread implements Runnable {

	private final MovementMain activity;

	RefreshThread(MovementMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		android.os.Message.obtain(activity.refreshHandler, 2, activity.currentPage, 0).sendToTarget();
	}
}

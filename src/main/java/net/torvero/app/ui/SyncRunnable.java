package net.torvero.app.ui;

/** Sends a step of the profile to the page (path) on the server; the answer goes to the form's handler (what). */
class SyncRunnable implements Runnable {

	private final ServerRequest request;

	SyncRunnable(PerfectUserInfo activity, int what, String path, boolean isInit) {
		request = new ServerRequest(activity.appContext, activity.messageHandler, what, path, "userid",
				activity.userId, "init", isInit ? 1 : 0);
	}

	@Override
	public void run() {
		request.run();
	}
}

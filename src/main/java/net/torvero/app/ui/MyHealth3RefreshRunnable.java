package net.torvero.app.ui;

/** Loads the health data afresh from the server. */
class MyHealth3RefreshRunnable implements Runnable {

	private final NewMyHealth3 activity;

	MyHealth3RefreshRunnable(NewMyHealth3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestData("twohealthcodedata", 0, activity.dataHandler, 2, 0);
	}
}

package net.torvero.app.ui;

/** Loads the health index data afresh from the server. */
class MyhealthRefreshRunnable implements Runnable {

	private final NewMyhealth activity;

	MyhealthRefreshRunnable(NewMyhealth activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestData("healthcodedata", 0, activity.dataHandler, 2, NewMyhealth.loadMode);
	}
}

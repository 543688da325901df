package net.torvero.app.ui;

/** Saves the typed profile (on the form's worker thread). */
class SaveRunnable implements Runnable {

	private final PerfectUserInfo activity;

	SaveRunnable(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveInfo();
	}
}

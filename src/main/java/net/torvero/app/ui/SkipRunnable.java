package net.torvero.app.ui;

/** Skipping the form: the nickname and picture the other login gave are saved all the same. */
class SkipRunnable implements Runnable {

	private final PerfectUserInfo activity;

	SkipRunnable(PerfectUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.saveInfoBySso(activity.nickname);
	}
}

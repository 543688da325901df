package net.torvero.app.ui;

/** Takes a new account for the other login and binds it (the screen's own steps, on a thread). */
class SsoLoginTask implements Runnable {

	private final SSOLoginSuccessActivity activity;

	SsoLoginTask(SSOLoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.registerAndBind();
	}
}

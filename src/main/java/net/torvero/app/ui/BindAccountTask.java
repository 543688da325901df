package net.torvero.app.ui;

/** Takes a new account for the other login and binds it (the screen's own steps, on its worker thread). */
class BindAccountTask implements Runnable {

	private final SSOLoginSuccessActivity activity;

	BindAccountTask(SSOLoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.registerAndBind();
	}
}

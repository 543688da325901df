package net.torvero.app.ui;

/** Registers the typed mobile account (the screen's own steps, on its worker thread). */
class RegisterMobileTask implements Runnable {

	private final UserRegisterMobile activity;

	RegisterMobileTask(UserRegisterMobile activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.attemptRegister();
	}
}

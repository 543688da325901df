package net.torvero.app.ui;

/**
 * Registers again: the login user on the meter's platform after a failure (BluetoothBinding;
 * MSG_REGISTER_SUCCESS), or the account typed on the registration screen (UserRegister).
 */
class RegisterTask implements Runnable {

	private final Runnable work;

	RegisterTask(BluetoothBinding activity) {
		work = new ServerRequest(activity.appContext, activity.handler, BluetoothBinding.MSG_REGISTER_SUCCESS,
				"json/xueya.jsp", "action", "registerUser", "userid", activity.appContext.getLoginUid());
	}

	RegisterTask(final UserRegister activity) {
		work = new Runnable() {
			@Override
			public void run() {
				activity.attemptRegister();
			}
		};
	}

	@Override
	public void run() {
		work.run();
	}
}

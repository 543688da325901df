package net.torvero.app.ui;

/** Registers the login user on the meter's platform again (after a failure); MSG_REGISTER_SUCCESS. */
class RegisterTask extends ServerRequest {

	RegisterTask(BluetoothBinding activity) {
		super(activity.appContext, activity.handler, BluetoothBinding.MSG_REGISTER_SUCCESS, "json/xueya.jsp",
				"action", "registerUser", "userid", activity.appContext.getLoginUid());
	}
}

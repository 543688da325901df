package net.torvero.app.ui;

/** Registers the login user on the meter's platform (signed); the handler gets the answer under MSG_REGISTER_SUCCESS. */
class BindUserTask extends ServerRequest {

	BindUserTask(BluetoothBinding activity, String sign, String time) {
		super(activity.appContext, activity.handler, BluetoothBinding.MSG_REGISTER_SUCCESS, "json/xueya.jsp",
				"action", "registerUser", "userid", activity.appContext.getLoginUid(), "api_sig", sign, "time", time);
	}
}

package net.torvero.app.ui;

/** Binds the connected meter (its description from the connection, JSON text) to the user; MSG_BIND_SUCCESS. */
class RequestBindingTask extends ServerRequest {

	RequestBindingTask(BluetoothBinding activity, String device) {
		super(activity.appContext, activity.handler, BluetoothBinding.MSG_BIND_SUCCESS, "json/xueya.jsp", "action",
				"bindDevice", "userid", activity.appContext.getLoginUid(), "device", device);
	}
}

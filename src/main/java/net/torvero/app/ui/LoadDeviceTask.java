package net.torvero.app.ui;

/** Loads the device on sale (its price and picture) and the user's delivery address (what). */
class LoadDeviceTask extends ServerRequest {

	LoadDeviceTask(NeedEbanDeviceActivity activity, boolean checkLogin, int what) {
		super(activity.appContext, activity.handler, what, "json/device.jsp", "action", "deviceDetail", "product_code",
				"100000", "userid", checkLogin ? activity.appContext.getLoginUid() : 0);
	}
}

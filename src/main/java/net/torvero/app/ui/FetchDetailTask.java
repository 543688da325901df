package net.torvero.app.ui;

/** Loads the device once more before the order goes (what 100: its price as it is now, then the order). */
class FetchDetailTask extends ServerRequest {

	FetchDetailTask(NeedEbanDeviceActivity activity) {
		super(activity.appContext, activity.handler, 100, "json/device.jsp", "action", "deviceDetail", "product_code",
				"100000", "userid", activity.appContext.getLoginUid());
	}
}

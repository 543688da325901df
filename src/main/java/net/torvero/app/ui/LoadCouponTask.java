package net.torvero.app.ui;

/** Loads the user's vouchers that the device may be paid with (what 106). */
class LoadCouponTask extends ServerRequest {

	LoadCouponTask(NeedEbanDeviceActivity activity) {
		super(activity.appContext, activity.handler, 106, "json/device.jsp", "action", "couponList", "userid",
				activity.appContext.getLoginUid(), "product_code", "100000");
	}
}

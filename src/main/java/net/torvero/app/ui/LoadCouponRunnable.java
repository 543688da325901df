package net.torvero.app.ui;

/** Loads the user's vouchers usable for the device (what 1). */
class LoadCouponRunnable extends ServerRequest {

	LoadCouponRunnable(BuyDeviceActivity activity) {
		super(activity.appContext, activity.handler, 1, "json/shop.jsp", "action", "couponList", "userid",
				activity.appContext.getLoginUid(), "shopid", activity.shopId);
	}
}

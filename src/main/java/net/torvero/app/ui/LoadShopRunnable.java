package net.torvero.app.ui;

/** Loads the device's order details, with the user's last delivery address (what 2). */
class LoadShopRunnable extends ServerRequest {

	LoadShopRunnable(BuyDeviceActivity activity) {
		super(activity.appContext, activity.handler, 2, "json/shop.jsp", "action", "shopDetail", "userid",
				activity.appContext.getLoginUid(), "shopid", activity.shopId);
	}
}

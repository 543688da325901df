package net.torvero.app.ui;

/** Loads the registration order's state (what 2 on the screen's handler). */
class OrderStatusTask extends ServerRequest {

	OrderStatusTask(Orderdetail activity, int orderNo) {
		super(activity.appContext, activity.handler, 2, "json/registering.jsp", "action", "orderStatus", "userid",
				activity.appContext.getLoginUid(), "order_no", orderNo);
	}
}

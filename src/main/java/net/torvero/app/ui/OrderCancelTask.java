package net.torvero.app.ui;

/** Cancels the registration's order (what 1 on the screen's handler). */
class OrderCancelTask extends ServerRequest {

	OrderCancelTask(Orderdetail activity, int orderNo) {
		super(activity.appContext, activity.handler, 1, "json/registering.jsp", "action", "cancelOrder", "userid",
				activity.appContext.getLoginUid(), "order_no", orderNo, "yuyue_id", activity.yuyueId);
	}
}

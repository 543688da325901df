/*
 * Sends cancelOrder to registering.jsp with the login user, the order number and the activity's
 * yuyueId.
 */
package net.torvero.app.ui;

/** Cancels the registration's order (what 1). */
class CancelOrderTask extends ServerRequest {

	CancelOrderTask(ReservationDetails activity, int orderNo) {
		super(activity.appContext, activity.handler, 1, "json/registering.jsp", "action", "cancelOrder", "userid",
				activity.appContext.getLoginUid(), "order_no", orderNo, "yuyue_id", activity.yuyueId);
	}
}

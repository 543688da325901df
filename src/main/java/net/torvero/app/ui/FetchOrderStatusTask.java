/*
 * Asks for an order's state by order number and user id. The answer reaches ReservationDetails'
 * handler as what 2.
 */
package net.torvero.app.ui;

/** Loads the registration order's state (what 2). */
class FetchOrderStatusTask extends ServerRequest {

	FetchOrderStatusTask(ReservationDetails activity, int orderNo) {
		super(activity.appContext, activity.handler, 2, "json/registering.jsp", "action", "orderStatus", "userid",
				activity.appContext.getLoginUid(), "order_no", orderNo);
	}
}

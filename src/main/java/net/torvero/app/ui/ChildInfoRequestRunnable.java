/*
 * Asks sysapp.jsp for childInfo with the activity's userId; the answer goes to the activity's
 * handler.
 */
package net.torvero.app.ui;

/** Loads the child's card (what: requestType). */
class ChildInfoRequestRunnable extends ServerRequest {

	ChildInfoRequestRunnable(EditChildInfo activity, int requestType, boolean refresh) {
		super(activity.appContext, activity.handler, requestType, "json/sysapp.jsp", "action", "childInfo", "userid",
				activity.userId);
	}
}

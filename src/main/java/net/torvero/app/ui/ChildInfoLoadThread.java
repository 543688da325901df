package net.torvero.app.ui;

/** Loads the cared-for child's card (what: requestCode). */
class ChildInfoLoadThread extends ServerRequest {

	ChildInfoLoadThread(ConcernChild activity, int requestCode, boolean refresh) {
		super(activity.appContext, activity.handler, requestCode, "json/sysapp.jsp", "action", "childInfo", "userid",
				activity.childId);
	}
}

package net.torvero.app.ui;

/** Loads the next page of the user's blood pressure meters (what 131074: added to the list). */
class BindingLoadTask extends ServerRequest {

	BindingLoadTask(BloodpressureBinding activity, int pageIndex, boolean more) {
		super(activity.appContext, activity.handler, 131074, "json/xueya.jsp", "action", "deviceList", "userid",
				activity.appContext.getLoginUid(), "page", pageIndex);
		asList();
	}
}

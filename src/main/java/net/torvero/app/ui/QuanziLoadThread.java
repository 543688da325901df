package net.torvero.app.ui;

/** Loads the circles of the kind (type; -1 all), or those the search key finds (what: messageType). */
class QuanziLoadThread extends ServerRequest {

	QuanziLoadThread(QuanziFromTypeActivity activity, int messageType, boolean showLoading) {
		super(activity.appContext, activity.handler, messageType, "json/ster.jsp", "action", "sterList", "userid",
				activity.appContext.getLoginUid(), "type", activity.type, "search_key", activity.searchKey);
	}
}

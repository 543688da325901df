package net.torvero.app.ui;

/**
 * Loads the child-care news: the list (type 1; what 131073 its first page, 131074 the next) or
 * the headline (type 2, what 3).
 */
class ChildInformationLoader extends ServerRequest {

	ChildInformationLoader(ChildInformationActivity activity, int requestId, int type, boolean cached) {
		super(activity.appContext, activity.handler, requestId, "json/sysapp.jsp", "action",
				type == 2 ? "childInfoHead" : "childInfoList", "page", requestId == 131074 ? activity.pageSize + 1 : 1);
	}
}

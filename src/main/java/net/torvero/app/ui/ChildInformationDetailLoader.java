package net.torvero.app.ui;

/** Loads a piece of news's article (what: requestId). */
class ChildInformationDetailLoader extends ServerRequest {

	ChildInformationDetailLoader(ChildInformationDetailActivity activity, int requestId, int id, boolean cached) {
		super(activity.appContext, activity.handler, requestId, "json/sysapp.jsp", "action", "childInfoDetail", "id", id);
	}
}

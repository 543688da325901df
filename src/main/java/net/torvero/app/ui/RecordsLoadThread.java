package net.torvero.app.ui;

/** Loads the user's completed registrations (what: pageNo). */
class RecordsLoadThread extends ServerRequest {

	RecordsLoadThread(ClinicalVisitedFragment fragment, int pageNo) {
		super(fragment.appContext, fragment.handler, pageNo, "json/registering.jsp", "action", "visitedList", "userid",
				fragment.appContext.getLoginUid());
	}
}

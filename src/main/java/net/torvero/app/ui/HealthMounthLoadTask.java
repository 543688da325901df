package net.torvero.app.ui;

/** Loads a page of the member's month reports (what: 111 afresh, 112 the next page). */
class HealthMounthLoadTask extends ServerRequest {

	HealthMounthLoadTask(HealthMounthFragment fragment, int type, int pageIndex, boolean online) {
		super(fragment.appContext, fragment.handler, type, "json/health.jsp", "action", "reportList", "privateid",
				fragment.reportUserId, "currentid", fragment.reportPeriod, "type", "1", "page", pageIndex,
				"count", fragment.pageSize);
	}
}

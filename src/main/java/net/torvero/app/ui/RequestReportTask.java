package net.torvero.app.ui;

/** Loads the member's health reports, days and months (what: type). */
class RequestReportTask extends ServerRequest {

	RequestReportTask(FamilyHealthReportActivity activity, int type, int offset, boolean online) {
		super(activity.appContext, activity.handler, type, "json/health.jsp", "action", "reportList", "privateid",
				activity.privateId, "currentid", activity.currentId, "offset", offset, "count", activity.maxCount);
	}
}

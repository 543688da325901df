package net.torvero.app.ui;

/** Loads the member's day report of the date (what: type). */
class RequestDateDetailTask extends ServerRequest {

	RequestDateDetailTask(FamilyHealthReportDateDetailActivity activity, int type, boolean flag) {
		super(activity.appContext, activity.handler, type, "json/health.jsp", "action", "dayReport", "privateid",
				activity.privateId, "currentid", activity.currentId, "date", activity.date, "readid", activity.readId);
	}
}

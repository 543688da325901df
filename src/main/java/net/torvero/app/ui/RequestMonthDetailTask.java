package net.torvero.app.ui;

/** Loads the member's month report of the date (what: type). */
class RequestMonthDetailTask extends ServerRequest {

	RequestMonthDetailTask(FamilyHealthReportMounthDetailActivity activity, int type, boolean flag) {
		super(activity.appContext, activity.handler, type, "json/health.jsp", "action", "monthReport", "privateid",
				activity.privateId, "currentid", activity.currentId, "date", activity.date, "readid", activity.readId);
	}
}

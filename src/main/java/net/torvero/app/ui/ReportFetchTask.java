package net.torvero.app.ui;

/** Fetches the user's blood pressure reports (signed with secret and the time); what 1. */
class ReportFetchTask extends ServerRequest {

	ReportFetchTask(BloodpressureHealthReport activity, String secret, String timestamp) {
		super(activity.appContext, activity.handler, 1, "json/xueya.jsp", "action", "getReportList", "userid",
				activity.appContext.getLoginUid(), "api_sig", secret, "time", timestamp);
		asList();
	}
}

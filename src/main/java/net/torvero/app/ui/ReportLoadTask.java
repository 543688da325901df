package net.torvero.app.ui;

/** Fetches the user's blood pressure reports again (unsigned); what 1. */
class ReportLoadTask extends ServerRequest {

	ReportLoadTask(BloodpressureHealthReport activity) {
		super(activity.appContext, activity.handler, 1, "json/xueya.jsp", "action", "getReportList", "userid",
				activity.appContext.getLoginUid());
		asList();
	}
}

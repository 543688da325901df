package net.torvero.app.ui;

/** Fetches the advice for a measurement (high, low) for the history report; what 1. */
class ReportLoadTask2 extends ServerRequest {

	ReportLoadTask2(Bloodpressure_Report activity, String high, String low) {
		super(activity.appContext, activity.handler, 1, "json/xueya.jsp", "action", "getAdvice", "userid",
				activity.appContext.getLoginUid(), "hight", high, "low", low);
	}
}

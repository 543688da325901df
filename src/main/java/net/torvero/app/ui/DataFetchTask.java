package net.torvero.app.ui;

/** Loads the member's assessment (risk, guidance, completeness) for the screen's uiHandler (what 10). */
class DataFetchTask extends ServerRequest {

	DataFetchTask(Healthassessment activity) {
		super(activity.appContext, activity.uiHandler, 10, "json/health.jsp", "action", "jiankangpinggu", "userid",
				activity.appContext.getLoginUid());
	}
}

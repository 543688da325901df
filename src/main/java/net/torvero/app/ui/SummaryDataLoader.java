package net.torvero.app.ui;

/** Loads the member's day summary and rest records of the selected day (what: msg). */
class SummaryDataLoader extends ServerRequest {

	SummaryDataLoader(FamilyBehaviorDataActivity activity, boolean showProgress, int msg) {
		super(activity.appContext, activity.uiHandler, msg, "json/sleep.jsp", "action", "workRest", "privateid",
				activity.privateId, "currentid", activity.currentId, "date", activity.selectedDate);
	}
}

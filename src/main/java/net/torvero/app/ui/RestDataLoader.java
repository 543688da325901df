package net.torvero.app.ui;

/** Loads the member's rest records of the selected day (what: msg). */
class RestDataLoader extends ServerRequest {

	RestDataLoader(FamilyBehaviorDataActivity activity, int msg) {
		super(activity.appContext, activity.uiHandler, msg, "json/sleep.jsp", "action", "restData", "privateid",
				activity.privateId, "currentid", activity.currentId, "date", activity.selectedDate);
	}
}

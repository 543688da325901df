package net.torvero.app.ui;

/** Loads the member's location tracks of the selected day (what: requestType). */
class FamilyLocationLoadTask extends ServerRequest {

	FamilyLocationLoadTask(FamilyLocationInfoActivity activity, int requestType) {
		super(activity.appContext, activity.handler, requestType, "json/sysapp.jsp", "action", "locationTracks",
				"privateid", activity.privateId, "currentid", activity.currentId, "date", activity.selectedDate);
	}
}

package net.torvero.app.ui;

/** Loads the member's location tracks of the day (what: code). */
class LocationRequestTask extends ServerRequest {

	LocationRequestTask(HuoDongFragment fragment, int code) {
		super(fragment.appContext, fragment.handler, code, "json/sysapp.jsp", "action", "locationTracks", "privateid",
				fragment.privateId, "currentid", fragment.currentId, "date", fragment.alarmDate);
	}
}

package net.torvero.app.ui;

/**
 * Loads the day's sport records of the list's action (daysportlist) for the page's date (what:
 * type; 1 shown as they are, 2 after a refresh).
 */
class DayListThread extends ServerRequest {

	DayListThread(MovementState fragment, int type, int dayType, String action, int offset) {
		super(fragment.appContext, fragment.refreshHandler, type, "json/sports.jsp", "action", action, "userid",
				fragment.appContext.getLoginUid(), "date", fragment.uploadDate, "offset", offset, "day_type", dayType);
	}
}

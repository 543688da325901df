package net.torvero.app.ui;

import android.os.Handler;

/** Loads the night's sleep of the list's action (daysleeplist) for the page's day (what: type). */
class SleepListThread extends ServerRequest {

	SleepListThread(MovementSleepState fragment, int type, int dayType, String action, int offset, Handler handler) {
		super(fragment.appContext, handler, type, "json/sleep.jsp", "action", action, "userid",
				fragment.appContext.getLoginUid(), "date", fragment.uploadTime, "offset", offset, "day_type", dayType);
	}
}

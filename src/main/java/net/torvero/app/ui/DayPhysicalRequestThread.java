package net.torvero.app.ui;

import android.os.Handler;

/** Loads the day's weight records of the action (dayphysicallist) for the page's day (what: mode). */
class DayPhysicalRequestThread extends ServerRequest {

	DayPhysicalRequestThread(SlimmingState fragment, int mode, String url, int id, Handler handler) {
		super(fragment.appContext, handler, mode, "json/physical.jsp", "action", url, "userid",
				fragment.appContext.getLoginUid(), "date", fragment.uploadTime, "id", id);
	}
}

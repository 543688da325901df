package net.torvero.app.ui;

/** Loads today's sport summary (what 2 on the page's update handler). */
class TodaySummaryThread extends ServerRequest {

	TodaySummaryThread(MovementState fragment) {
		super(fragment.appContext, fragment.updateHandler, 2, "json/sports.jsp", "action", "todaysummary", "userid",
				fragment.appContext.getLoginUid(), "date", fragment.uploadDate);
	}
}
